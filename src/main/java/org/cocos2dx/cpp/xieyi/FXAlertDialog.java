/*
 * Shows a non-cancellable two-button dialog whose body is a caller-supplied SpannableString with
 * tappable links, and reports the pressed button through an FXCallback. The constructor sets the
 * content, looks up the views, fills them and wires the buttons, in that order; setListener has to
 * be called before either button is tapped, because both click handlers call the stored callback
 * directly.
 */
package org.cocos2dx.cpp.xieyi;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.shjuhe.sdk.R;

public class FXAlertDialog extends Dialog {

    private Context context;
    private Button btn_ok;
    private Button btn_cancel;
    private TextView tv_content;
    private TextView tv_title;
    private FXCallback fxCallback;
    private SpannableString ss;
    private boolean isAgree;

    public FXAlertDialog(Context context, SpannableString ss, boolean isAgree) {
        super(context, R.style.Theme_CustomDialog);
        setCancelable(false);// 不可以用“返回键”取消

        Window dialogWindow = getWindow();
        // Clears the window's decor padding so the inflated layout reaches the dialog window's
        // edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        // The content must be set before initView, since findViewById looks inside this layout.
        setContentView(com.briverel.rxhw.xinle.R.layout.fx_dialog_content);
        this.context = context;
        this.ss = ss;
        this.isAgree = isAgree;
        initView();
        initData();
        initEvent();
    }


    public void setListener(FXCallback fxCallback) {
        this.fxCallback = fxCallback;
    }

    private void initView() {
        btn_ok = findViewById(com.briverel.rxhw.xinle.R.id.fx_btn_realname_ok);
        btn_cancel = findViewById(com.briverel.rxhw.xinle.R.id.fx_btn_realname_next);
        tv_content = findViewById(com.briverel.rxhw.xinle.R.id.fx_tv_new_rule);
        tv_title = findViewById(com.briverel.rxhw.xinle.R.id.fx_id_real_tip);
    }

    private void initData() {
        // Only when isAgree is false are the title and both button labels replaced; with true the
        // layout's own texts stay.
        if (!isAgree) {
            tv_title.setText("温馨提示");
            btn_cancel.setText("取消授权");
            btn_ok.setText("我再想想");
        }
        tv_content.setText(ss);
        // Without LinkMovementMethod the ClickableSpans inside ss would be drawn but would not
        // react to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void initEvent() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button reports true and the cancel button reports false; each dismisses
                // only after the callback has returned.
                fxCallback.onResult(true);
                dismiss();//关闭
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fxCallback.onResult(false);
                dismiss();//关闭
            }
        });
    }

}
