/*
 * Marker interface with no methods; holders cast it back to PrivacyAgreement.
 */
package com.fenrotec;

public interface PrivacyChoice {

}
