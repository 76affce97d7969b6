/*
 * Base of the request DTOs here, holding the RequestHeader that every subclass inherits.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class BaseRequestDTO {
    /**
     * Public and also reachable through accessors, so callers may set it either way.
     */
    public RequestHeader Header;

    public RequestHeader getHeader() {
        return Header;
    }

    public void setHeader(RequestHeader header) {
        Header = header;
    }
}
