package com.ds.invitationmaker.seletbacktheme;

import app.intro.a_2;

class IntroPresenter extends a_2 {



    /**
     * Only the second argument reaches the superclass; the first is unused.
     */
    IntroPresenter(SelectBackImageActivity selectBackImageActivity,SelectBackImageActivity activity) {
        super(activity);
    }

    @Override
    public void b() {

    }

    @Override
    public void c() {
    }

}
