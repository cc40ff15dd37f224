/*
 * Shows a bar of three contact buttons: QQ, phone, and a third that opens a dialog. QQ and phone
 * taps go to PhoneQQTools, while the third shows a Dialog built from a separately inflated layout
 * whose OK button closes it. The dialog view is inflated in onCreateView, but the Dialog itself is
 * only built in onActivityCreated, where the host activity is available; the three button
 * listeners are attached there too.
 */
package com.vallelor.dangao.fragment.base;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vallelor.dangao.basetools.PhoneQQTools;
import com.qicaishishang.tongchengsudi.R;

public class ConnectFragment extends Fragment implements View.OnClickListener {
	private LinearLayout qqLl,phoneLl,weixinLl;
	private Button okBn;
	private View dialogView;
	private Dialog dialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_connect, container, false);
		qqLl = view.findViewById(R.id.ll_bottom_qq);
		phoneLl = view.findViewById(R.id.ll_bottom_phone);
		weixinLl = view.findViewById(R.id.ll_bottom_weixin);
		// Inflated with a null parent because it becomes the dialog's content, not part of the
		// fragment's own layout.
		dialogView = inflater.inflate(R.layout.dialog_base, null);
		okBn = dialogView.findViewById(R.id.bn_dialog_base_ok);
		okBn.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		qqLl.setOnClickListener(this);
		phoneLl.setOnClickListener(this);
		weixinLl.setOnClickListener(this);
		dialog = new Dialog(getActivity(), R.style.dialog);
		dialog.setTitle(null);
		dialog.setContentView(dialogView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_bottom_qq:
			PhoneQQTools.QQ(getActivity());
			break;
		case R.id.ll_bottom_phone:
			PhoneQQTools.callPhone(getActivity());
			break;
		case R.id.ll_bottom_weixin:
			dialog.show();
			break;
		case R.id.bn_dialog_base_ok:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

}
