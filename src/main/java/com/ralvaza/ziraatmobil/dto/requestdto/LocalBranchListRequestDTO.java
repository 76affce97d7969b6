/*
 * Adds no fields, so its body holds only what BaseRequestDTO contributes.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class LocalBranchListRequestDTO extends BaseRequestDTO {

}
