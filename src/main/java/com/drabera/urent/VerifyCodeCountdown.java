/*
 * Counts down the verification-code button once per second by reposting itself on the activity's
 * handler. checkCodeState serves as the elapsed seconds.
 */
package com.drabera.urent;

//倒计时验证码
class VerifyCodeCountdown implements Runnable	{
	final NoPasswordLoginActivity activity;
	VerifyCodeCountdown(NoPasswordLoginActivity activity)	{this.activity=activity;}
	@Override
	public void run() {
		long seconds = 60 - activity.checkCodeState;
	    activity.checkCodeButton.setText("验证码(" + String.valueOf(seconds) + "s)");
	    activity.checkCodeButton.setClickable(false);
		// At state 0 the label shows 60s. Once the state reaches 60 the button is reset, and the
		// counter still increments to 61.
		if (activity.checkCodeState < 60) {
			activity.handler.postDelayed(this, 1000);
		} else {
			activity.resetCheckCodeButton();}
		activity.checkCodeState++;
	}
}
