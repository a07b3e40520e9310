/*
 * Base activity that builds its screen from annotations on the concrete subclass and registers
 * itself with ActivityStackMgr for its lifetime. onCreate calls findView, then handleView, which
 * fills the stubs and binds the fields; the field array read there is kept for onClick. A click on
 * a bound view comes back to onClick, which matches the view id against the annotated fields and
 * calls, by reflection, the method named in @Click. The launch helpers start other screens,
 * passing a Bundle as Intent extras.
 */
package com.zalsatec.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.zalsatec.base.R;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.HttpRespon;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.base.uiutile.ActivityStackMgr;
import com.zalsatec.basic.utils.ClickUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @Description:所有activity的父类
 * 根布局为R.layout.base_root，@Head布局填入标题ViewStub，@Layout布局填入内容ViewStub，
 * 然后按@Id注入控件，带@Click的控件以本类为点击监听
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
	private ViewStub vsTitle;
	private ViewStub vsContent;
	/**
	 * Set by findView before handleView runs; every annotation, field and method lookup reads this
	 * class.
	 */
	private Class<? extends BaseActivity> clazz;

	/**
	 * Cached by initFields and reused by onClick, which reads the fields again only if initFields
	 * never ran.
	 */
	private Field[] fields;

	/**
	 * The views are injected inside super.onCreate, so a subclass may use its @Id fields right
	 * after calling it.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so ActivityStackMgr can finish screens by name.
		ActivityStackMgr.getInstance().addActivity(this);
		// Inflated without a parent, then installed as the whole content view.
		View contain = LayoutInflater.from(this).inflate(R.layout.base_root, null);
		setContentView(contain);
		findView(contain);
		handleView(contain);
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
		// On the onCreate path findView has already set clazz; this guard covers handleView being
		// called some other way.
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
		// Only fields declared on the concrete class are read.
		fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			// Lets private fields be read and written by reflection.
			field.setAccessible(true);
			// 只处理带Id注解且不带HttpRespon注解的字段
			if (field.isAnnotationPresent(Id.class) && !field.isAnnotationPresent(HttpRespon.class))
				try {
					// findViewById returns null for an id not in the layout, which leaves the
					// field null; the Click step then throws a NullPointerException, caught below.
					field.set(this, v.findViewById(field.getAnnotation(Id.class).value()));
					// 初始化点击事件
					if (field.isAnnotationPresent(Click.class)) {
						((View) field.get(this)).setOnClickListener(this);
					}

				} catch (Exception e) {
					// A failure is only printed, so the remaining fields are still bound.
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
		// A missing annotation leaves that stub uninflated.
		if (clazz.isAnnotationPresent(cls)) {
			Annotation annotation = clazz.getAnnotation(cls);
			if (annotation instanceof Layout) {
				// Both branches inflate the same way; the branch only decides which annotation
				// type's value() to read.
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
		// Inflating replaces the ViewStub in the hierarchy, so each stub is filled at most once
		// per layout.
		vs.inflate();
	}

	/**
	 * @Title: refletMethod
	 * @Description:反射调用点击方法
	 */
	private void refletMethod(Field f, View v) throws Exception {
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
		// An exception thrown inside the click method arrives wrapped in an
		// InvocationTargetException and is printed by onClick.
		m.invoke(this, v);

	}

	@Override
	public void onClick(View v) {
		// Looks through every Click field whose Id equals the clicked view id and invokes its
		// method.
		int vId = v.getId();
		if (!ClickUtil.isClickAllowed()) {
			return;
		}
		if (clazz != null) {
			// Covers the case where initFields never ran, for example when a subclass overrides
			// handleView.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate.
		ActivityStackMgr.getInstance().removeActivity(this);
	}

	/**
	 * 启动Activity
	 * 传递参数:使用Bundle，放入Intent的extras
	 */
	public void launchActivity(Class<? extends android.app.Activity> clazz) {
		Intent intent = new Intent(this, clazz);
		// Started with no launch-options bundle.
		ActivityCompat.startActivity(this, intent, null);
	}

	public void launchActivity(Class<? extends android.app.Activity> clazz, Bundle options) {
		Intent intent = new Intent(this, clazz);
		if (options != null) {
			intent.putExtras(options);
		}
		// Options are copied into the Intent as extras, not passed as launch options.
		ActivityCompat.startActivity(this, intent, null);
	}

	/**
	 * The result comes back through onActivityResult with the given request code.
	 */
	public void launchActivityForResult(Class<? extends android.app.Activity> clazz, Bundle options, int requestCode) {
		Intent intent = new Intent(this, clazz);
		if (options != null) {
			intent.putExtras(options);
		}
		ActivityCompat.startActivityForResult(this, intent, requestCode, null);
	}
}
