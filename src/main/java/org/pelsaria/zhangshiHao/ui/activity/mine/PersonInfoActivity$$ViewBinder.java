/*
 * Looks up each view of a PersonInfoActivity's layout by resource id, stores it in the matching
 * field of the target and routes clicks to the target's single onClick method. The Finder resolves
 * every id against the given source, and each lookup is required, so bind fails if an id is
 * missing from the layout. Ten views get click listeners, and one of them (rlDestroyAccount) gets
 * no field. unbind is the counterpart that clears the fifteen view fields set here.
 */
package org.pelsaria.zhangshiHao.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.zhangshiHao.R;

public class PersonInfoActivity$$ViewBinder<T extends org.pelsaria.zhangshiHao.ui.activity.mine.PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * The one local view is reassigned for each lookup. Each anonymous listener captures target
	 * rather than view, so later reassignments do not change which handler an earlier view calls.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The third argument only describes the field and method involved, for the message thrown
		// when the id cannot be found.
		view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
		// castView converts the found view to the field's declared type, such as ImageView here,
		// and uses the same description if that conversion fails.
		target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
		// DebouncingOnClickListener passes a click on to doClick but drops rapid repeat clicks, so
		// one tap cannot start the same action twice in a row.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					// Every listener forwards to the same target.onClick, which tells the views
					// apart by view.getId().
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
		target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
		// etName gets no listener. Its text is read only when the save click happens.
		view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
		target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
		view = finder.findRequiredView(source, R.id.tv_birth, "field 'tvBirth'");
		target.tvBirth = finder.castView(view, R.id.tv_birth, "field 'tvBirth'");
		view = finder.findRequiredView(source, R.id.rl_birth, "field 'rlBirth' and method 'onClick'");
		target.rlBirth = finder.castView(view, R.id.rl_birth, "field 'rlBirth'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
		target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
		view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
		target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onClick'");
		target.ivWx = finder.castView(view, R.id.iv_wx, "field 'ivWx'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.iv_wb, "field 'ivWb' and method 'onClick'");
		target.ivWb = finder.castView(view, R.id.iv_wb, "field 'ivWb'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
		target.ivQq = finder.castView(view, R.id.iv_qq, "field 'ivQq'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
		// rlBind is bound as a field only. No click handler is attached to it here.
		view = finder.findRequiredView(source, R.id.rl_bind, "field 'rlBind'");
		target.rlBind = finder.castView(view, R.id.rl_bind, "field 'rlBind'");
		view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
		target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
		view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
		target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
		target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
		target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
		// Only a click handler is wired here. No field of the target receives this view, which is
		// why unbind has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.rlDestroyAccount, "method 'onClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick(p0);
				}
			});
	}
	/**
	 * Only the field references are cleared. The listeners set in bind stay on the views, and they
	 * still hold the target.
	 */
	@Override public void unbind(T target) {
		target.commonTitleIvBack = null;
		target.ivHead = null;
		target.etName = null;
		target.tvBirth = null;
		target.rlBirth = null;
		target.tvSex = null;
		target.rlSex = null;
		target.ivWx = null;
		target.ivWb = null;
		target.ivQq = null;
		target.rlBind = null;
		target.tvAddress = null;
		target.rlAddress = null;
		target.tvSave = null;
		target.etAddress = null;
	}
}
