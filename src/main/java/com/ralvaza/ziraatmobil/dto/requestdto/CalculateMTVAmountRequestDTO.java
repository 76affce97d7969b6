package com.ralvaza.ziraatmobil.dto.requestdto;

/**
 * Motor vehicle tax amount for a vehicle. Weight, Volume and Capacity stay null (left out of the
 * JSON) when the vehicle type has none; RegistrationDate is the first registration date as typed.
 */
public class CalculateMTVAmountRequestDTO extends BaseRequestDTO {

    private Integer Model;
    private String RegistrationDate;
    private Integer Weight;
    private Integer Volume;
    private Integer Capacity;
    private Integer Type;

    public void setModel(Integer model) {
        Model = model;
    }

    public void setRegistrationDate(String registrationDate) {
        RegistrationDate = registrationDate;
    }

    public void setWeight(Integer weight) {
        Weight = weight;
    }

    public void setVolume(Integer volume) {
        Volume = volume;
    }

    public void setCapacity(Integer capacity) {
        Capacity = capacity;
    }

    public void setType(Integer type) {
        Type = type;
    }
}
