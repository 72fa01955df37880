/*
 * Builds LoanJs rows for one site from a URL and a JS string, through a single shared instance.
 */
package com.allavex.linkblock.common.db.model.factory;

import com.allavex.linkblock.common.db.model.LoanJs;

public class LoanJsFactory {
    private static LoanJsFactory INSTANCE = new LoanJsFactory();

    private LoanJsFactory() {

    }

    public static LoanJsFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Version, site code and submit config are fixed, so two calls with the same url produce the
     * same key. Passed to insertOrUpdateLoanJs, the second call replaces the stored configs and
     * time of the first.
     */
    public LoanJs createLoanJs(String url, String jsCode) {
        LoanJs loanJs = new LoanJs();
        loanJs.setVersion(1);
        loanJs.setSiteUrl(url);
        loanJs.setSiteCode("paipaidai_all");
        loanJs.setFormControlConfigList(jsCode);
        loanJs.setSubmitControlConfig("abc");
        // Milliseconds since the epoch, stored in the createdTime column.
        loanJs.setCreatedTime(System.currentTimeMillis());

        return loanJs;
    }
}
