package ongraph.com.freebeer.model;

import java.io.Serializable;

/**
 * An in-house offer line as the bar detail shows it: text only. The in-house offers screen uses the
 * fuller InhouseOffer.InhouseOfferDetail instead.
 */
public class InhouseOfferDetail implements Serializable {

    private String detail;

    public String getDetail() {
        return detail;
    }
}
