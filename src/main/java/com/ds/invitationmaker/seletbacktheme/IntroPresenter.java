package com.ds.invitationmaker.seletbacktheme;

import app.intro.BaseIntroHelper;

class IntroPresenter extends BaseIntroHelper {



    /**
     * Only the second argument reaches the superclass; the first is unused.
     */
    IntroPresenter(SelectBackImageActivity selectBackImageActivity,SelectBackImageActivity activity) {
        super(activity);
    }

    @Override
    public void prepareStep() {

    }

    @Override
    public void nextStep() {
    }

}
