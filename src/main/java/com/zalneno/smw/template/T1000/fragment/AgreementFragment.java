/*
 * Shows the text of one of two agreements in a titled screen, chosen by a register flag. The flag
 * is stored in the fragment arguments and read back in onCreateView. findView sets up the title
 * and the back button, then starts a background task that reads the matching raw resource and puts
 * its text into the content view. Back clicks pop the fragment, and the key handler leaves the
 * back key to the host.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.ui.widget.NumButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class AgreementFragment extends BaseFragment implements View.OnClickListener {
	View root;
	TextView content;
	boolean register ;
	private TextView tvTitle;
	private NumButton btn_topleft;
	public AgreementFragment() {
	}
	/**
	 * Storing the flag in arguments lets it survive when Android recreates the fragment through
	 * the no-argument constructor.
	 */
	public AgreementFragment(boolean register) {
		this.register = register;
		Bundle args = new Bundle();
		args.putBoolean("register", register);
		setArguments(args);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments() != null) register = getArguments().getBoolean("register");
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("agreement_fragment"), container, false);
		return root;
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void findView() {
		titleView = new TitleView(root);
		// The title is the city's protocol header followed by "registration and privacy agreement"
		// when register is true, otherwise "real-name verification service agreement".
		titleView.getTvTitle().setText(CityConfig.getProtocoalHeadName()+(register ? "注册及隐私协议" : "实名认证服务协议"));
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setOnClickListener(this);
		
		content = (TextView)root.findViewById(ResUtil.getResofR(mContext).getId("tv_content"));
		// The task runs after content is looked up, so onPostExecute has a view to fill.
		new LoadingHtml().execute();
	}
	class LoadingHtml extends AsyncTask<Void, CharSequence, CharSequence>{

		@Override
		protected CharSequence doInBackground(Void... params) {
			int res = register ? ResUtil.getResofR(mContext).getRaw("register_agrement") :
								ResUtil.getResofR(mContext).getRaw("realname_agrees");
			InputStream in = mContext.getResources().openRawResource(res); 
			StringBuilder str = new StringBuilder(1024);
			try {
				// The raw text is decoded as GB2312. readLine strips line endings, so a '\n' is
				// appended after each line to keep the line breaks.
				BufferedReader br = new BufferedReader(new InputStreamReader(in, "gb2312"));
				String line;
				while ((line = br.readLine()) != null) {
					str.append(line);
					str.append('\n');
				}
				br.close();
				in.close();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// An empty result is returned as null, so the view is set to null text.
			return str.length() == 0? null : str;
		}
		@Override
		protected void onPostExecute(CharSequence result) {
			// The null check guards against a missing tv_content view.
			if(content != null)
				content.setText(result);
		}
	}
	@Override
	protected String statisticalPageCode() {
		return null;
	}
	@Override
	protected String statisticalPageName() {
		return null;
	}
	@Override
	public void onClick(View v) {
		// Only the back button is given this listener, so any click pops the fragment.
		popBack();
	}
	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// Returning false makes the host activity fall through to its default back handling.
		return false;
	}
	
}
