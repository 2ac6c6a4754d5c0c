/*
 * Holds one list row's name and its description as two mutable strings. MantraList builds one per
 * array index and matches on the name to choose which player screen opens.
 */
package com.telberia.chantingmantras;

public class mantraRowItem {
    private String mantra_name;
    private String mantra_desc;

    public mantraRowItem(String mantra_name, String mantra_desc)
    {
        this.mantra_name = mantra_name;
        this.mantra_desc = mantra_desc;
    }

    public String getmantra_name()
    {
        return mantra_name;
    }
    public void setmantra_name(String mantra_name)
    {
        this.mantra_name = mantra_name;
    }

    public String getMantra_desc() {
        return mantra_desc;
    }

    public void setMantra_desc(String mantra_desc) {
        this.mantra_desc = mantra_desc;
    }
}
