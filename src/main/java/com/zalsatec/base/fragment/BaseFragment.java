package com.zalsatec.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.zalsatec.base.R;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.HttpRespon;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.base.dialog.BaseDialog;
import com.zalsatec.base.uiutile.FragmentUtil;
import com.zalsatec.basic.utils.ClickUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @Description:所有fragment的父类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected boolean isDestroyed;
	/**
	 * 在onCreate中保存的宿主Activity
	 */
	protected Activity mActivity;

	protected Context mContext;
	private ViewStub vsTitle;
	private ViewStub vsContent;
	private Class<? extends BaseFragment> clazz;
	protected View mRootView;
	private View contain;

	private Field[] fields;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		if (mActivity != null)
			mContext = getActivity();
		isDestroyed = false;

	}

	/**
	 * 复用已创建的根布局，重新创建时先将其从原父布局中移除
	 * 
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 * @see Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
	 */

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root view is kept across view recreations; detaching it from its old parent is
		// required because a view with a parent cannot be added again.
		if (contain == null) {
			contain = inflater.inflate(R.layout.base_root, null);
			// Lookups and stub inflation run only when the root view is first created; inflating
			// a ViewStub that was already inflated fails because it is no longer in the hierarchy.
			findView(contain);
			handleView(contain);
		} else {
			ViewGroup parent = (ViewGroup) contain.getParent();
			if (parent != null) {
				parent.removeView(contain);
			}
		}
		return contain;
	}

    
	private void findView(View v) {
		vsTitle = (ViewStub) v.findViewById(R.id.act_root_title);
		vsContent = (ViewStub) v.findViewById(R.id.act_root_content);

		clazz = getClass();
	}

	/**
	 * <p>
	 * 方法描述：处理View
	 * <p>
	 * 
	 * @Title: handleView<p>
	 *         @param v 父View
	 */
	protected void handleView(View v) {
		if (clazz == null)
			throw new RuntimeException("类加载初始化异常 method\"findViewClass()\"");
		// Content is inflated before the title, and both before field binding, so annotated ids
		// inside either layout can be found.
		initLayoutView(Layout.class, vsContent);
		initLayoutView(Head.class, vsTitle);

		initFields(v);

	}

	/**
	 * @Title: initFields
	 * @Description:初始化属性
	 */
	private void initFields(View v) {
		// Only fields declared on the concrete class are read; Id fields in intermediate
		// superclasses are not bound.
		fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			field.setAccessible(true);
			// 只处理带Id注解且不带HttpRespon注解的字段
			if (field.isAnnotationPresent(Id.class) && !field.isAnnotationPresent(HttpRespon.class))
				try {
					// A wrong id leaves the field null; the Click branch then throws, which is
					// caught and printed.
					field.set(this, v.findViewById(field.getAnnotation(Id.class).value()));
					// 初始化点击事件
					if (field.isAnnotationPresent(Click.class)) {
								((View) field.get(this)).setOnClickListener(this);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

		}

	}

	/**
	 * @Title: initLayoutView
	 * @Description:初始化父View对应的注解
	 * @param cls 注解类型
	 * @param vs 对应的ViewStub
	 */
	private <A extends Annotation> void initLayoutView(Class<A> cls, ViewStub vs) {
		// The class annotation is looked up on the concrete class only; a missing annotation
		// leaves that stub uninflated.
		if (clazz.isAnnotationPresent(cls)) {
			Annotation annotation = clazz.getAnnotation(cls);
			if (annotation instanceof Layout) {
				vsStubInflater(vs, ((Layout) annotation).value());
			} else if (annotation instanceof Head) {
				vsStubInflater(vs, ((Head) annotation).value());
			}
		}
	}

	/**
	 * <p>
	 * 方法描述：实例化ViewStub
	 * <p>
	 * 
	 * @Title: vsStubInflater<p>
	 */
	private void vsStubInflater(ViewStub vs, int resId) {
		vs.setLayoutResource(resId);
		vs.inflate();
	}

	/**
	 * @Title: refletMethod
	 * @Description:反射调用点击方法
	 * @param f
	 * @param v
	 * @throw
	 */
	private void refletMethod(Field f, View v) throws Exception {
		// Runs right after the same check in onClick, so this second call is not allowed and the
		// click method goes on.
		if (ClickUtil.isClickAllowed()) {
			return;
		}
		String methodName = f.getAnnotation(Click.class).value();
		// "onClick" (the default) is this very callback: a subclass that overrides onClick is
		// already running it, so invoking it again would handle the click twice.
		if ("onClick".equals(methodName)) {
			return;
		}
		// The click method must be declared on the concrete class and take exactly one View
		// parameter.
		Method m = clazz.getDeclaredMethod(methodName, View.class);
		m.setAccessible(true);
		m.invoke(this, v);

	}

	@Override
	public void onClick(View v) {
		// Looks through every Click field whose Id equals the clicked view id and invokes its
		// named method; a field left at the default name is handled by the subclass's onClick.
		int vId = v.getId();
		if (!ClickUtil.isClickAllowed()) {
			return;
		}
		if (clazz != null) {
			if (null == fields) {
				fields = clazz.getDeclaredFields();
			}
			if (null != fields)
				for (Field f : fields) {
					if (f.isAnnotationPresent(Click.class)) {
						try {
							if (f.isAnnotationPresent(Id.class)) {
								int id = f.getAnnotation(Id.class).value();
								if (id == vId)
									refletMethod(f, v);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
		}
	}

	/**
	 * Marks the fragment destroyed so callers can skip work after destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
	}

	/**
	 * 启动Activity
	 * 传递参数:Activity：使用Intent.putExtra(String,String)传递
	 *  Service同 Activity
	 * Fragment使用Bundle传递
	 * 注意:如果传递的String值太大,可以使用Bundle传递
	 * 
	 *
	 */
    public void launchActivity(Class<? extends android.app.Activity> clazz) {
        // Uses the activity saved in onCreate, so it must not be called before onCreate.
        Intent intent = new Intent(mActivity, clazz);
        ActivityCompat.startActivity(mActivity, intent, null);
    }

    public void launchActivity(Class<? extends android.app.Activity> clazz, android.os.Bundle options) {
        Intent intent = new Intent(mActivity, clazz);
        if (options != null) {
            intent.putExtras(options);
        }
        // Options are copied into the Intent as extras, not passed as launch options.
        ActivityCompat.startActivity(mActivity, intent, null);
    }

    /**
     * The shared view needs a transition name for the scene transition to match.
     */
    public void launchActivity(Intent intent, View sharedView) {
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(mActivity, sharedView, ViewCompat.getTransitionName(sharedView));
        android.os.Bundle b = options.toBundle();
        startActivity(intent, b);
    }

    protected void launchActivityForResult(Intent intent, int requestCode) {
        ActivityCompat.startActivityForResult(mActivity, intent, requestCode, null);
    }

    /**
	 * 在fragment中打开对话框
	 * @param fragment 宿主fragment
	 * @param dialog 要打开的对话框
	 * @param bundle 如果有参数,自行打包
	 */
	public void openDialog(final BaseFragment fragment,
			final BaseDialog dialog, Bundle bundle) {
		FragmentUtil.openDialog(fragment, dialog, bundle);

	}

	/**
	 * 关闭当前Activity，Activity已在结束或已销毁时不做处理
	 */

	public void finishActivity() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }
        activity.finish();
	}

	protected void setActivityResult(int resultCode) {
        setActivityResult(resultCode, null);
    }

	/**
	 * Skipped when the activity is gone or finishing, so the result is silently dropped then.
	 */
	protected void setActivityResult(int resultCode, Intent data) {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }
        activity.setResult(resultCode, data);
	}
}
