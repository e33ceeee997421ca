/*
 * Connects the annotated fields of ArticlesStatistically to their views and releases them again.
 * The constructor looks up each id under a source view, casts the view to the field's type and
 * writes it straight into the activity's package-visible fields. unbind clears the same fields so
 * the views can be released, and it may run only once per binding. ButterKnife.bind in the
 * activity builds this object from the window's decor view.
 */
package com.norridex.duke.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norridex.duke.ui.edit.img.view.LoadingLayout;
import com.norridex.duke.view.NoScrollListView;
import com.cdtv.camera.R;

public class ArticlesStatistically_ViewBinding implements Unbinder {
    private ArticlesStatistically target;

    @UiThread
    public ArticlesStatistically_ViewBinding(ArticlesStatistically target) {
        // With no source given, lookup starts from the activity window's decor view, which holds
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticlesStatistically_ViewBinding(ArticlesStatistically target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when an id is
        // missing from the layout or the view has another type, so a mismatched layout fails here
        // at bind time.
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // From here on, ids come from com.norridex.lfduke.R, unlike time above, which resolves
        // against the imported com.cdtv.camera R class.
        target.selectTime = Utils.findRequiredViewAsType(source, com.norridex.lfduke.R.id.select_time, "field 'selectTime'", LinearLayout.class);
        target.userAticleName = Utils.findRequiredViewAsType(source, com.norridex.lfduke.R.id.userAticleName, "field 'userAticleName'", TextView.class);
        target.userAticleNumber = Utils.findRequiredViewAsType(source, com.norridex.lfduke.R.id.userAticleNumber, "field 'userAticleNumber'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, com.norridex.lfduke.R.id.listView, "field 'listView'", NoScrollListView.class);
        target.loadingPb = Utils.findRequiredViewAsType(source, com.norridex.lfduke.R.id.loading_pb, "field 'loadingPb'", ProgressBar.class);
        target.loadingFailTv = Utils.findRequiredViewAsType(source, com.norridex.lfduke.R.id.loading_fail_tv, "field 'loadingFailTv'", TextView.class);
        target.imgFail = Utils.findRequiredViewAsType(source, com.norridex.lfduke.R.id.img_fail, "field 'imgFail'", ImageView.class);
        target.loadingFailLayout = Utils.findRequiredViewAsType(source, com.norridex.lfduke.R.id.loading_fail_layout, "field 'loadingFailLayout'", RelativeLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, com.norridex.lfduke.R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
        target.t = Utils.findRequiredViewAsType(source, com.norridex.lfduke.R.id.t, "field 't'", LinearLayout.class);
        target.money = Utils.findRequiredViewAsType(source, com.norridex.lfduke.R.id.money, "field 'money'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticlesStatistically target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.time = null;
        target.selectTime = null;
        target.userAticleName = null;
        target.userAticleNumber = null;
        target.listView = null;
        target.loadingPb = null;
        target.loadingFailTv = null;
        target.imgFail = null;
        target.loadingFailLayout = null;
        target.loadingLayout = null;
        target.t = null;
        target.money = null;
    }
}
