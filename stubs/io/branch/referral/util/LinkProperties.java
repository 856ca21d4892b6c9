/*
 * Stand-in for the Branch deep-link SDK, which can't be used here: the served SDK can't be pointed
 * at this machine and never answers here. Properties of a share link.
 */
package io.branch.referral.util;

/** The link's feature (what the link is for), put into the link as "~feature". */
public class LinkProperties {

    private String mFeature;

    public LinkProperties setFeature(String feature) {
        mFeature = feature;
        return this;
    }

    /** Read by BranchUniversalObject when it builds the link. */
    public String getFeature() {
        return mFeature;
    }
}
