package ru.alvario.nail.studio.network.model.masterinfo;

/**
 * A master of a salon. typeId picks the master's prices and minutes in a service's lists.
 */
public class MasterInfo {

    private Integer id;
    private String name;
    private String professionName;
    private Integer typeId;
    private String desc;
    private String photo;
    private String instagram;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfessionName() {
        return professionName;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhoto() {
        return photo;
    }

    public String getInstagram() {
        return instagram;
    }
}
