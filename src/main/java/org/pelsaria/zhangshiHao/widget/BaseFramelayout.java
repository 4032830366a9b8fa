/*
 * Stores the Context and calls the subclass's init() from both constructors, so each subclass
 * builds its content while it is being constructed.
 */
package org.pelsaria.zhangshiHao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseFramelayout extends FrameLayout {

  protected Context context;

  public BaseFramelayout(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public BaseFramelayout(Context context, final AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  /**
   * Runs inside the super constructor, before any subclass field initializers have run.
   */
  public abstract void init();
}
