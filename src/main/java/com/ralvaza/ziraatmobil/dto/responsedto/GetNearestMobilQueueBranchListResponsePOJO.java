/*
 * Carries a response's BranchList array as BranchResponseDTO objects filled by Gson, next to the
 * fields of BaseResponsePOJO; an absent key leaves it null.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class GetNearestMobilQueueBranchListResponsePOJO extends BaseResponsePOJO {

    @Expose
    private ArrayList<BranchResponseDTO> BranchList;

    public ArrayList<BranchResponseDTO> getBranchList() {
        return BranchList;
    }

    public void setBranchList(ArrayList<BranchResponseDTO> branchList) {
        BranchList = branchList;
    }

}
