/*
 * Types a ResultModel payload as ModUser, which carries a TICKET string and a SUCCESS flag.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;

public class PubResultModel extends ResultModel<PubResultModel.ModUser> {

    public class ModUser {
        public String TICKET;
        public boolean SUCCESS;
    }
}
