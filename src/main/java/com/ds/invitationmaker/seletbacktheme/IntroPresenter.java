/*
 * Ties the shared intro helper to the background-selection activity, which shows the
 * background-screen walkthrough through it.
 */
package com.ds.invitationmaker.seletbacktheme;

import app.intro.BaseIntroHelper;

class IntroPresenter extends BaseIntroHelper {



    IntroPresenter(SelectBackImageActivity activity) {
        super(activity);
    }

    @Override
    public void prepareStep() {

    }

    @Override
    public void nextStep() {
    }

}
