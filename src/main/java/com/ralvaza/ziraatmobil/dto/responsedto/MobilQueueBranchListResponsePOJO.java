/*
 * Gson-mapped response whose BranchList JSON array becomes a list of BranchResponseDTO objects,
 * alongside whatever BaseResponsePOJO maps.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MobilQueueBranchListResponsePOJO extends BaseResponsePOJO{

    /**
     * Starts as an empty list, which remains when the JSON has no BranchList key.
     */
    @SerializedName("BranchList")
    @Expose
    private List<BranchResponseDTO> BranchList = new ArrayList<BranchResponseDTO>();

    public List<BranchResponseDTO> getBranchList() {
        return BranchList;
    }

    public void setBranchList(List<BranchResponseDTO> BranchList) {
        this.BranchList = BranchList;
    }
}
