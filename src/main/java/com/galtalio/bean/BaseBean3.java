package com.galtalio.bean;

public class BaseBean3 {
    /***
     * 接口请求状态 为1请求成功 为2请求的无结果。
     */
    public String Status;
    /***
     * 搜索key取用 供搜索等接口下次搜索使用。
     */
    public String OrderNumber;
    /***
     * 返回信息 错误时返回错误信息 一般用于调试。
     */
    public String Message;
    /***
     * 默认返回信息 分页或其它
     */
    public Paging Paging;

    /**
     * PageIndex counts from 1. At a PageSize of 10, page 3 holds records 21 to 30.
     */
    public class Paging {
        /***
         * 默认返回10 可通过服务商定制接口调整
         */
        public int PageSize;
        /***
         * 默认从第1页开始
         */
        public int PageIndex;
        /***
         * 默认返回Key对应记录总条数
         */
        public int TotalRecords;
    }

}
