/*
 * Looks up LoginPageAct's views in the source view, assigns them to the activity's fields and
 * attaches debounced click listeners. Each clicked view is kept so unbind can detach it. unbind
 * clears the fields and listeners once, and a second call throws.
 */
package com.lanvonia.lanvonia.wake.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.views.ClearEditText;

/**
 * Binds LoginPageAct's views; six views send their clicks to onViewClicked(View), the environment
 * label to onViewClicked().
 */
public class LoginPageAct_ViewBinding<T extends LoginPageAct> implements Unbinder {

  /**
   * Null after unbind; unbind checks it to detect a second call.
   */
  protected T target;
  /**
   * Each clicked view is kept here so unbind can remove its listener, including views that have no
   * field on the activity.
   */
  private View phoneLoginView;
  private View wechatLoginView;
  private View loginTypeView;
  private View privacyProtocolView;
  private View serviceProtocolView;
  private View pwdVisibleView;
  private View netEnvironmentView;

  @UiThread
  public LoginPageAct_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted text names the field in that message.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", ClearEditText.class);
    target.edtPhonePwd = Utils.findRequiredViewAsType(source, R.id.edt_phone_pwd, "field 'edtPhonePwd'", ClearEditText.class);
    // One lookup serves both the field and the listener; the view is cast for the field but kept
    // uncast for unbind.
    View view = Utils.findRequiredView(source, R.id.tvNetEnvironment, "field 'tvNetEnvironment' and method 'onViewClicked'");
    target.tvNetEnvironment = Utils.castView(view, R.id.tvNetEnvironment, "field 'tvNetEnvironment'", TextView.class);
    netEnvironmentView = view;
    // DebouncingOnClickListener drops clicks on any debounced view until a posted re-enable runs
    // after the first click, so a double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The environment label calls the no-argument overload. The other six pass the clicked
        // view, so the activity receives which one was tapped.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_login, "field 'btnPhoneLogin' and method 'onViewClicked'");
    target.btnPhoneLogin = Utils.castView(view, R.id.btn_phone_login, "field 'btnPhoneLogin'", TextView.class);
    phoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onViewClicked'");
    target.tvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    loginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two rows get fields only, with no click listener.
    target.rlPhoneLogin = Utils.findRequiredViewAsType(source, R.id.rl_phone_login, "field 'rlPhoneLogin'", RelativeLayout.class);
    target.rlWechatLogin = Utils.findRequiredViewAsType(source, R.id.rl_wechat_login, "field 'rlWechatLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cbPwdVisible, "field 'cbPwdVisible' and method 'onViewClicked'");
    target.cbPwdVisible = Utils.castView(view, R.id.cbPwdVisible, "field 'cbPwdVisible'", CheckBox.class);
    pwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for clicks only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_wechat_login, "method 'onViewClicked'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_protocol, "method 'onViewClicked'");
    privacyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_protocol, "method 'onViewClicked'");
    serviceProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call super so these fields are cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to views of a layout that is being torn
    // down.
    target.topLayout = null;
    target.edtPhoneNumber = null;
    target.edtPhonePwd = null;
    target.tvNetEnvironment = null;
    target.btnPhoneLogin = null;
    target.tvLoginType = null;
    target.rlPhoneLogin = null;
    target.rlWechatLogin = null;
    target.cbPwdVisible = null;

    // Each listener is an anonymous class holding target, so removing it lets the activity be
    // collected even if a view outlives it.
    netEnvironmentView.setOnClickListener(null);
    netEnvironmentView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
    loginTypeView.setOnClickListener(null);
    loginTypeView = null;
    pwdVisibleView.setOnClickListener(null);
    pwdVisibleView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    privacyProtocolView.setOnClickListener(null);
    privacyProtocolView = null;
    serviceProtocolView.setOnClickListener(null);
    serviceProtocolView = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
