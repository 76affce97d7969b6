/*
 * Declares no members, so it carries only inherited BaseRequestDTO state.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class VirtualCardRequestDTO extends BaseRequestDTO {
}
