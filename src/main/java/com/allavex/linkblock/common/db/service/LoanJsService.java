/*
 * Sits between callers and LoanJsDao as a single instance. It turns the DAO's separate insert and
 * update into one insert-or-update keyed by site code, URL and version, and passes existence
 * checks and lookups straight through.
 */
package com.allavex.linkblock.common.db.service;

import com.allavex.linkblock.common.db.dao.LoanJsDao;
import com.allavex.linkblock.common.db.model.LoanJs;

import java.util.List;

public class LoanJsService {

    private static LoanJsService INSTANCE = new LoanJsService();

    private LoanJsDao loanJsDao;

    private LoanJsService() {
        this.loanJsDao = LoanJsDao.getInstance();
    }

    public static LoanJsService getInstance() {
        return INSTANCE;
    }

    /**
     * Calls isExist first because inserting an existing key breaks the table's primary key. The
     * result is whatever the chosen DAO call returns.
     */
    public boolean insertOrUpdateLoanJs(LoanJs loanJs) {
        boolean result;
        if (loanJsDao.isExist(loanJs)) {
            result = loanJsDao.update(loanJs);
        } else {
            result = loanJsDao.insert(loanJs);
        }

        return result;
    }

    /**
     * Per-item results are dropped. Items are written in list order, so a later item with the same
     * key overwrites an earlier one.
     */
    public void insertLoanJsList(List<LoanJs> loanJsList) {
        for (LoanJs loanJs : loanJsList) {
            insertOrUpdateLoanJs(loanJs);
        }
    }

    /**
     * Builds a LoanJs that holds only the key, because the check reads nothing else.
     */
    public boolean isExist(String siteCode, String siteUrl, int version) {
        LoanJs loanJs = new LoanJs();
        loanJs.setSiteUrl(siteUrl);
        loanJs.setSiteCode(siteCode);
        loanJs.setVersion(version);
        return loanJsDao.isExist(loanJs);
    }

    public boolean isExist(LoanJs loanJs) {
        return loanJsDao.isExist(loanJs);
    }

    public LoanJs query(LoanJs loanJs) {
        return loanJsDao.query(loanJs);
    }
}
