/*
 * Ties IntroActivity to BaseActivityController through the constructor and adds no behaviour of
 * its own.
 */
package com.alvevo.malumalu.app.activities.introapp;

import com.alvevo.malumalu.app.base.BaseActivityController;

public class IntroController extends BaseActivityController<IntroActivity> {

	public IntroController(IntroActivity activity) {
		super(activity);
	}
}
