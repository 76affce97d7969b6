/*
 * Adds no fields of its own, so the request body holds only what BaseRequestDTO defines.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class OGSInquiryRequestPOJO extends BaseRequestDTO {
}
