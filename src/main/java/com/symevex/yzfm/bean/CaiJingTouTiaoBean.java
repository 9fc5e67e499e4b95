/*
 * Response model whose data is a list of TableIco entries, parsed by YZFMJsonResponseParser; the
 * getter returns the stored list as is, null if unset.
 */
package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;
import com.symevex.yzfm.bean.table.TableIco;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = YZFMJsonResponseParser.class)

public class CaiJingTouTiaoBean extends BaseBean{

    private List<TableIco> data;

    public List<TableIco> getData() {
        return data;
    }

    public void setData(List<TableIco> data) {
        this.data = data;
    }
}
