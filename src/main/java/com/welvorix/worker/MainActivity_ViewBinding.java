/*
 * Fills MainActivity's title-bar, list and category fields from its views, and routes clicks on
 * the back icon and the confirm text to target.onViewClicked. The one-argument constructor binds
 * against the window's decor view, so the layout must already be set or the required lookups
 * throw. unbind detaches both listeners and clears every field, and it can run only once.
 */
package com.welvorix.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View titleBackClickView;
  private View makesureClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the window root, so every id in the activity's content layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackClickView = view;
    // The debouncing listener ignores repeat taps until the next frame, so a double tap on back
    // fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.makesure_text, "field 'makesureText' and method 'onViewClicked'");
    target.makesureText = Utils.castView(view, R.id.makesure_text, "field 'makesureText'", TextView.class);
    makesureClickView = view;
    // Both clickable views forward to the same onViewClicked, passing the tapped view so the
    // handler can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cateLinear = Utils.findRequiredViewAsType(source, R.id.cate_linear, "field 'cateLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a second call; both stored click views lose their listeners so they stop calling
    // into a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.recycleview = null;
    target.makesureText = null;
    target.cateLinear = null;

    titleBackClickView.setOnClickListener(null);
    titleBackClickView = null;
    makesureClickView.setOnClickListener(null);
    makesureClickView = null;
  }
}
