/*
 * Holds a tag module: a title, a type and a list of DescBean results, all as Gson-exposed fields.
 */
package com.telnetor.android.biz.goods.bean;

import com.telnetor.android.biz.search.bean.DescBean;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class GoodsSearchTagModelBean   {

   @Expose
   public String   title;
   @Expose
   public String type;
   @Expose
   public ArrayList<DescBean> result;
}
