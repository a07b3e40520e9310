/*
 * Base screen that builds its layout by reflection. onCreate inflates a shared root with two
 * ViewStubs, fills them from the subclass's @Layout and @Head resource ids, sets each @Id field to
 * the view with that id, and routes @Click views through one throttled onClick. The ActivityTask
 * registration made in onCreate is undone in onDestroy. Subclasses must not call setContentView
 * themselves, since that replaces the root that holds the injected views.
 */
package com.zalsatec.classes.genneral.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.manager.ActivityTask;
import com.zalsatec.R;
import com.zalsatec.basic.utils.ClickUtil;
import com.zalsatec.basic.utils.KeyBoardUtil;

import java.lang.reflect.Field;

/**
 * @Description:使用框架注解(com.cn.org.framework.classes.annotations)的activity父类
 * 根布局为R.layout.base_root，@Head布局填入标题ViewStub，@Layout布局填入内容ViewStub，
 * 然后按@Id注入控件，带@Click的控件以本类为点击监听，点击交给onLick；
 * 注入完成后依次调用initPresenterComple()、initView()
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
	private ViewStub vsTitle;
	private ViewStub vsContent;

	/**
	 * Views are injected and initPresenterComple then initView have run when super.onCreate
	 * returns.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so ActivityTask can finish every screen (exit, back to home).
		ActivityTask.getInstance().addActivity(this);
		// Inflated without a parent, so the root's own layout params are dropped and
		// setContentView gives it full-window params.
		View contain = LayoutInflater.from(this).inflate(R.layout.base_root, null);
		setContentView(contain);
		// Dark status bar text by default; screens with a dark title bar call setTitleBlack(false).
		setTitleBlack(true);
		// The stubs must be found before handleView inflates them, because an inflated ViewStub
		// removes itself from the hierarchy.
		vsTitle = (ViewStub) contain.findViewById(R.id.act_root_title);
		vsContent = (ViewStub) contain.findViewById(R.id.act_root_content);
		handleView(contain);
		initPresenterComple();
		initView();
	}

	/**
	 * 创建presenter，在控件注入之后、initView之前调用
	 */
	public abstract void initPresenterComple();

	/**
	 * 初始化界面，在initPresenterComple之后调用
	 */
	public abstract void initView();

	/**
	 * 方法描述：处理View：先填入@Layout内容布局和@Head标题布局，再注入控件
	 *
	 * @param v 父View
	 */
	protected void handleView(View v) {
		Class<?> clazz = getClass();
		// Only the concrete class's annotations and fields are read.
		if (clazz.isAnnotationPresent(Layout.class)) {
			vsStubInflater(vsContent, clazz.getAnnotation(Layout.class).value());
		}
		if (clazz.isAnnotationPresent(Head.class)) {
			vsStubInflater(vsTitle, clazz.getAnnotation(Head.class).value());
		}
		// Injection runs after both stubs are inflated, so ids inside the content and title
		// layouts can be found under v.
		initFields(v, clazz);
	}

	/**
	 * 初始化属性：只处理带Id注解且不带HttpRespon注解的字段
	 */
	private void initFields(View v, Class<?> clazz) {
		for (Field field : clazz.getDeclaredFields()) {
			// @HttpRespon fields are skipped even when they also carry @Id.
			if (field.isAnnotationPresent(Id.class) && !field.isAnnotationPresent(HttpRespon.class)) {
				field.setAccessible(true);
				try {
					// An id that is not found gives null, so the field is set to null. If that
					// field also has @Click, the listener call throws, and the catch below logs it
					// and moves on to the next field.
					View view = v.findViewById(field.getAnnotation(Id.class).value());
					field.set(this, view);
					// 初始化点击事件
					if (field.isAnnotationPresent(Click.class)) {
						view.setOnClickListener(this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void vsStubInflater(ViewStub vs, int resId) {
		// A ViewStub inflates only once and a second call on the same stub throws, so handleView
		// must run only once per activity.
		vs.setLayoutResource(resId);
		vs.inflate();
	}

	/**
	 * Clicks of @Click views; a click within 500 ms of the previous one is dropped.
	 */
	@Override
	public void onClick(View v) {
		// The time in ClickUtil is static, so a click on any screen within the window also blocks
		// this one.
		if (ClickUtil.isClickAllowed()) {
			onLick(v);
		}
	}

	/**
	 * 点击事件，子类按view id处理
	 */
	public void onLick(View v) {
	}

	/**
	 * 状态栏文字颜色：true为深色（默认），false为浅色（用于深色标题栏），Android 6.0以下不变
	 */
	public void setTitleBlack(boolean black) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = getWindow().getDecorView();
			// The flags are read, changed and written back, which keeps every other system UI flag
			// already set on the decor view.
			int flags = decor.getSystemUiVisibility();
			if (black) {
				// LIGHT_STATUS_BAR asks for dark status bar icons, which suit a light title bar.
				flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
			decor.setSystemUiVisibility(flags);
		}
	}

	/**
	 * 收起软键盘（当前有焦点的控件打开的）
	 */
	public void hintKeyboard() {
		View focus = getCurrentFocus();
		// Nothing happens when no view has focus.
		if (focus != null) {
			KeyBoardUtil.hideInputKeyboard(this, focus);
		}
	}

	/**
	 * 启动Activity，bundle不为空时放入Intent的extras
	 */
	public void getToActivity(Class<? extends android.app.Activity> clazz, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in onCreate, so ActivityTask does not keep a destroyed
		// screen.
		ActivityTask.getInstance().removeActivity(this);
	}
}
