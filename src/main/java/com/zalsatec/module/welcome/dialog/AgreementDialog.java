/*
 * Shows the agreement text in a dialog that an outside tap cannot dismiss, turns its two bracketed
 * titles into red links that open WebActivity, and resolves through one of two buttons: agree
 * stores the flag and calls the listener, close ends the process. Title positions are found at run
 * time in the layout's text.
 */
package com.zalsatec.module.welcome.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.dialog.BaseDialog;
import com.zalsatec.module.me.activity.WebActivity;

/**
 * 协议 Dialog
 */
public class AgreementDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept from the constructor to launch WebActivity and to read colors inside the spans.
     */
    private Context context;


    public interface OnAgreeListener {
        void agree();
    }

    /**
     * Optional; agree still dismisses and stores the flag when no listener is set, and the field
     * is read only at click time.
     */
    private OnAgreeListener mListener;

    public void setAgreeClickListener(OnAgreeListener liste) {
        mListener = liste;
    }

    public AgreementDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The flag is stored before the listener runs, so the next splash skips the dialog.
        if (id == R.id.tv_agree) {
            this.dismiss();
            SPUtils.put("is_agree_agreement", true);
            if (null != mListener) {
                mListener.agree();
            }
        } else if (id == R.id.tv_close) {
            this.dismiss();
            MLog.d("exit app", "AgreementDialog");
            // Close ends the whole process, not just the dialog, so declining leaves the app.
            System.exit(0);
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_agreement);
        setCanceledOnTouchOutside(false);
        TextView tvClose = (TextView) findViewById(R.id.tv_close);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        TextView tvAgree = (TextView) findViewById(R.id.tv_agree);

        tvClose.setOnClickListener(this);
        tvAgree.setOnClickListener(this);

        // 可以SpannableString设置点击事件
        // 这里，TextView.setMovementMethod必须调用，否则点击事件不能生效。
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Color 0 is fully transparent, so tapping a link shows no highlight behind it.
        tvContent.setHighlightColor(0);
        initAgreementContent(tvContent);
    }


    private void initAgreementContent(TextView textView) {
        String content = textView.getText().toString();

        // Both titles must appear in the layout text, privacy first, because the between span runs
        // from endIndex_private to startIndex_user; each is found by its last occurrence and is 6
        // chars long, so privacy at 10 gives the span 10 to 16.
        final int startIndex_private = content.lastIndexOf("《隐私政策》");
        final int endIndex_private = startIndex_private + "《隐私政策》".length();
        final int startIndex_user = content.lastIndexOf("《用户协议》");
        final int endIndex_user = startIndex_user + "《用户协议》".length();

        SpannableStringBuilder style = new SpannableStringBuilder(content);

        MLog.d("AgreementDialog", "initAgreementContent");
        ClickableSpan clickableSpan_private = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                MLog.d("AgreementDialog", "隐私政策 onClick");
                String url = "";
                // Opens WebActivity with url, title and type extras, here with type
                // privacy_policy, using the context given to the constructor.
                Intent i = new Intent(context, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "隐私政策");
                bundle.putString("type", "privacy_policy");
                i.putExtras(bundle);
                context.startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Red, with no underline and no shadow, so the title reads as a link without the
                // default link styling.
                ds.setColor(context.getResources().getColor(R.color.text_red));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        ClickableSpan clickableSpan_user = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                MLog.d("AgreementDialog", "用户协议 onClick");
                String url = "";
                Intent i = new Intent(context, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "用户协议");
                bundle.putString("type", "user_agreement");
                i.putExtras(bundle);
                context.startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.text_red));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // Gray span over the text between the two titles; its onClick is empty, so taps there have
        // no effect.
        ClickableSpan clickableSpan_between = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.gray_66));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(@NonNull View view) {

            }
        };
        // Covers the text from the end of the user title to the end, gray and inert like the
        // between span.
        ClickableSpan clickableSpan_end = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.gray_66));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

            @Override
            public void onClick(@NonNull View view) {

            }
        };
        // 设置点击事件
        style.setSpan(clickableSpan_private, startIndex_private, endIndex_private, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(clickableSpan_user, startIndex_user, endIndex_user, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(clickableSpan_between, endIndex_private, startIndex_user, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(clickableSpan_end, endIndex_user, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Replaces the plain layout text with the styled copy; the movement method set earlier
        // makes the spans tappable.
        textView.setText(style);
    }
}
