/*
 * Holds a response carrying a list of allowance-type entries, each a code and a description, on
 * top of the fields inherited from BaseResponsePOJO. The list and both strings of each entry are
 * marked @Expose for Gson.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AllowancesTypeResponsePOJO extends BaseResponsePOJO{
         /**
          * Starts as an empty ArrayList, so getList returns a non-null list until setList replaces
          * it. java.util.List is written out in full because the inner class List hides that
          * simple name here.
          */
         @Expose
         private java.util.List<List> List = new ArrayList<List>();

         public java.util.List<List> getList() {
             return List;
         }

         public void setList(java.util.List<List> List) {
             this.List = List;
         }

         public class List {

             @Expose
             private String AllowancesTypeCode;
             @Expose
             private String AllowancesTypeDescription;

             public String getAllowancesTypeCode() {
                 return AllowancesTypeCode;
             }

             public void setAllowancesTypeCode(String AllowancesTypeCode) {
                 this.AllowancesTypeCode = AllowancesTypeCode;
             }

             public String getAllowancesTypeDescription() {
                 return AllowancesTypeDescription;
             }

             public void setAllowancesTypeDescription(String AllowancesTypeDescription) {
                 this.AllowancesTypeDescription = AllowancesTypeDescription;
             }

         }

}
