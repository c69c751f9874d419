/*
 * Gson target for a part-number search response, whose JSON key part_no holds the list of matching
 * part numbers.
 */
package com.dorbelia.mvp.inquiry.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.PartNo;

import java.util.List;

public class InquiryPartNoSearchModel {
    @SerializedName("part_no")
    private List<PartNo> partNos;

    public List<PartNo> getPartNos() {
        return partNos;
    }

    public void setPartNos(List<PartNo> partNos) {
        this.partNos = partNos;
    }
}
