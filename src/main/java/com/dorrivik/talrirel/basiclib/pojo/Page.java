/*
 * Paging state that starts at page 1 with 20 rows per page.
 */
package com.dorrivik.talrirel.basiclib.pojo;

/**
 * 分页信息;totalRow为-1表示总数还不知道
 */
public class Page {
    private int curPage = 1;
    private int pageSize = 20;
    private int totalRow = -1;

    public boolean canLoadMore() {
        // False while totalRow is -1; e.g. page 2 with 20 rows per page and 45 rows in total gives
        // 40 < 45, so another page exists.
        return curPage * pageSize < totalRow;
    }

    public void nextPage() {
        curPage++;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
}
