/*
 * Adds nothing to BaseRequestDTO; an instance sends only the base class's fields.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class OpenGoldTermDepositAccountRequestTaskDTO extends BaseRequestDTO {
}
