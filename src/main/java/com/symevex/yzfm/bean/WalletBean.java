package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The user's wallet.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class WalletBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            private String accountBalance;

            public String getAccountBalance() {
                return accountBalance;
            }
        }
    }
}
