/*
 * Wraps an Android Dialog and queues dialogs per activity so that at most one queued dialog per
 * activity is shown at a time. Each constructor inflates the layout, optionally places the window,
 * and pushes itself with its type onto that activity's ActivityDialogStack in the static map,
 * unless that type is already showing or queued. showDialog pops the newest queued dialog, shows
 * it and records its type; the dismiss listener clears that type and calls showDialog again, so
 * the queue drains one dialog per dismissal. clearStkByActivityName drops an activity's whole
 * queue.
 */
package com.galnefen.connectevent.test.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.example.butelconnectevent.R;

import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class MyCustDialog{
	
	private static final int CHINESE=1;
	private static final int NUMBER_OR_CHARACTER=2;
	
	
	/**
	 * customeId value that places the dialog at the top left, 100dp down and half the screen wide.
	 */
	public static final int DIALOG_TYPE_MORE_ON_MENU1 = 0;
	
	private Dialog dialog;
	private View contentView;
	private Context context;
	private String activityName;
	private boolean stillShow=false;
	/**
	 * showDialog applies the calling instance's value, which stays false, to the dialog it pops,
	 * overriding the true set in the constructor.
	 */
	private boolean canceledOnTouchOutside=false;
	private SparseArray<Button> btns=null;
	private DialogInterface.OnDismissListener dismissListener=null;
	/**
	 * disDialogType is -1 when none of this activity's queued dialogs is showing; the two stacks
	 * are pushed and popped together so their tops stay paired.
	 */
	public class ActivityDialogStack{
		public int disDialogType=-1;
		public Stack<MyCustDialog> dialogStack=new Stack<MyCustDialog>();
		public Stack<String> typeStack=new Stack<String>();
	}
	/**
	 * Keyed by activity name; an entry lives until clearStkByActivityName removes it.
	 */
	private static Map<String, ActivityDialogStack> activityDlgStkMap=new ConcurrentHashMap<String, ActivityDialogStack>();
	public static void clearStkByActivityName(String activityName){
		activityDlgStkMap.remove(activityName);
	}
	public boolean isStillShow() {
		return stillShow;
	}
	public void setStillShow(boolean stillShow) {
		this.stillShow = stillShow;
	}
	
	public MyCustDialog(Context context, String activityName, int mtype, int styleId, int layoutId,
			ViewGroup.LayoutParams params, int customeId) {
		Log.d("","activityName:"+activityName+"|mtype:"+mtype);
		this.activityName=activityName;
		this.context = context;
		btns=new SparseArray<Button>();
		dialog = new Dialog(context, styleId);
		contentView = LayoutInflater.from(context).inflate(layoutId, null);
		dialog.addContentView(contentView, params);
		
		switch (customeId) {//度身设置Dialog的样式
		case DIALOG_TYPE_MORE_ON_MENU1:
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
			lp.x = 0;// 设置水平位置
			// For example, at density 2.0, 100 * 2.0 + 0.5 = 200.5, which truncates to 200 px.
			lp.y = dip2px(context, 100);// 设置垂直位置
			lp.width = getWindowsWidth(context) / 2;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// Touches outside the dialog pass to the windows behind it instead of being consumed.
			lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			lp.alpha = 1.0f;
			dialogWindow.setAttributes(lp);
			break;

		default:
			break;
		}
		dialog.setCanceledOnTouchOutside(true);
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Runs the caller's listener first, then marks nothing as showing and shows the next
		// queued dialog, if there is one.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(null!=dismissListener){
					dismissListener.onDismiss(dialog);
				}
				Log.d("","CommonDialog,OnDismissListener");
				ActivityDialogStack actDlgStack=activityDlgStkMap.get(activityName);
				if(null!=actDlgStack){
					actDlgStack.disDialogType=-1;
					activityDlgStkMap.put(activityName, actDlgStack);
					showDialog();
				}
			}
		});

		ActivityDialogStack actDlgStack=activityDlgStkMap.get(activityName);
		if(null==actDlgStack){
			actDlgStack=new ActivityDialogStack();
		}
		// Types are compared as strings: if a type 3 dialog is showing or queued, a second dialog
		// of type 3 is never pushed, so showDialog will not show it.
		if(actDlgStack.disDialogType!=mtype&&!actDlgStack.typeStack.contains(""+mtype)){//未在显示且不在堆栈中才入栈
			Log.d("","CommonDialog activityName: + "+activityName+"|type:"+mtype);
			actDlgStack.dialogStack.push(this);
			actDlgStack.typeStack.push(""+mtype);
		}
		activityDlgStkMap.put(activityName, actDlgStack);
	}
	
	public void showDialog() {
		Log.d("","showDialog,activityName:"+activityName);
		
		ActivityDialogStack actDlgStk=activityDlgStkMap.get(activityName);
		if(null!=actDlgStk){
			if (!actDlgStk.dialogStack.empty()) {
				// Types must be 0 or more for this guard to work: a shown dialog of type -1 leaves
				// disDialogType at -1, which lets the next call show another dialog on top.
				if (actDlgStk.disDialogType > -1) {
					Log.d("", "当前有对话框正在显示，后续对话框不弹出");
					return;
				}
				// Because this is a stack, the most recently constructed dialog shows first, and
				// the one shown need not be this instance.
				MyCustDialog dlg = actDlgStk.dialogStack.pop();
				if (dlg.getBtns().size() > 0) {
					if (dlg.getBtns().size() == 2) {
					} else if (dlg.getBtns().size() == 1) {
						Button cancelBtn = dlg.getBtns().get(0);
					}
				}

				dlg.getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
				dlg.getDialog().show(); // 显示
				if(!actDlgStk.typeStack.isEmpty()){
					// Reverses the ""+mtype conversion done when pushing, restoring the type of
					// the dialog just shown.
					actDlgStk.disDialogType = Integer.parseInt(actDlgStk.typeStack.pop());
				}else{
					actDlgStk.disDialogType=-1;
				}
			}
			activityDlgStkMap.put(activityName, actDlgStk);
		}
	}
	public Dialog getDialog() {
		return dialog;
	}
	public SparseArray<Button> getBtns() {
		return btns;
	}
	public View getContentView() {
		return contentView;
	}

	public void setCancelable(boolean cancelable) {
		if (dialog != null) {
			dialog.setCancelable(cancelable);}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener _linstener) {
		dismissListener=_linstener;
	}

	public boolean isShowing() {
		return dialog != null ? dialog.isShowing() : false;
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}	

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
		final float scaledDensity = context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * For example, 300 px at density 3.0 gives 100.5, which truncates to 100 dp; adding 0.5 rounds
	 * halves up for positive input.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
		final float scaledDensity = context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * Width of the default display in pixels, read through the application context.
	 */
	public static int getWindowsWidth(Context mcontext) {
		Display display;
		WindowManager wm = (WindowManager)mcontext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		return display.getWidth();
	}

	public static int getWindowsHeight(Context mcontext) {
		Display display;
		WindowManager wm = (WindowManager)mcontext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		return display.getHeight();
	}

}
