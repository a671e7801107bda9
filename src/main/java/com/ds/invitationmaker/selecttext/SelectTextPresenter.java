/*
 * Marker interface with no methods; the presenter's actions are declared only on its
 * implementation.
 */
package com.ds.invitationmaker.selecttext;

public interface SelectTextPresenter {
}
