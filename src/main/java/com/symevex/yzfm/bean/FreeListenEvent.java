/*
 * Plain holder of a status text and a recommendation list, with no behaviour.
 */
package com.symevex.yzfm.bean;

import java.util.List;

public class FreeListenEvent {
    public String content;//全集完结/已更新12集
    public List<GoodRecommendModel> list;
}
