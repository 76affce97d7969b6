/*
 * Adds no fields of its own; its body holds only what BaseRequestDTO contributes.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class MEBExamListRequest extends BaseRequestDTO
{
}
