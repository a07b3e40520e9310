/*
 * Builds each fragment screen from the shared root layout in onCreateView. handleView fills the
 * content and title stubs from the class annotations and writes the annotated views into the
 * subclass's fields, so by onViewCreated those fields are set and initPresenterComple, then
 * initView, can use them. Clicks on views whose fields carry @Click arrive at onClick, pass the
 * ClickUtil check and reach the subclass through onLick.
 */
package com.zalsatec.classes.genneral.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.zalsatec.R;
import com.zalsatec.basic.utils.ClickUtil;

import java.lang.reflect.Field;

/**
 * @Description:使用框架注解(com.cn.org.framework.classes.annotations)的fragment父类
 * 与BaseActivity相同：根布局R.layout.base_root，@Head/@Layout填入ViewStub，按@Id注入控件，
 * 带@Click的控件点击交给onLick；视图创建后依次调用initPresenterComple()、initView()
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself. handleView runs before the return, so injection is done before onViewCreated.
		View contain = inflater.inflate(R.layout.base_root, container, false);
		handleView(contain);
		return contain;
	}

	/**
	 * The views are injected by now, so both init methods may use them.
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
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
			// The content stub is filled before the title stub. A ViewStub can be inflated only
			// once, which holds here because every onCreateView inflates a fresh root.
			vsStubInflater((ViewStub) v.findViewById(R.id.act_root_content), clazz.getAnnotation(Layout.class).value());
		}
		if (clazz.isAnnotationPresent(Head.class)) {
			vsStubInflater((ViewStub) v.findViewById(R.id.act_root_title), clazz.getAnnotation(Head.class).value());
		}
		for (Field field : clazz.getDeclaredFields()) {
			// 只处理带Id注解且不带HttpRespon注解的字段
			if (field.isAnnotationPresent(Id.class) && !field.isAnnotationPresent(HttpRespon.class)) {
				// Private fields need setAccessible before set. A failure in set, such as a field
				// whose type does not accept the found view, is only logged, and the loop goes on
				// with the next field.
				field.setAccessible(true);
				try {
					View view = v.findViewById(field.getAnnotation(Id.class).value());
					field.set(this, view);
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
		// The layout must be set before inflate, which replaces the stub with that layout.
		vs.setLayoutResource(resId);
		vs.inflate();
	}

	/**
	 * Clicks of @Click views; a click within 500 ms of the previous one is dropped.
	 */
	@Override
	public void onClick(View v) {
		if (ClickUtil.isClickAllowed()) {
			onLick(v);
		}
	}

	/**
	 * 点击事件，子类按view id处理
	 */
	public void onLick(View v) {
	}
}
