/*
 * Holds one equalizer preset as read from or written to the database. It has a name, which the
 * table keeps unique, and five band levels stored in the columns age1 to age5. The levels use the
 * same scale as the built-in rows in EqualizerDbHelper, such as 300 or -200.
 */
package app.equalizer;

public class EqualizerPreset {
    public int band1;
    public int band2;
    public int band3;
    public int band4;
    public int band5;
    public String name;


    public int getBand1() {
        return band1;
    }

    public void setBand1(int band1) {
        this.band1 = band1;
    }


    public int getBand2() {
        return band2;
    }

    public void setBand2(int band2) {
        this.band2 = band2;
    }


    public int getBand3() {
        return band3;
    }

    public void setBand3(int band3) {
        this.band3 = band3;
    }


    public int getBand4() {
        return band4;
    }

    public void setBand4(int band4) {
        this.band4 = band4;
    }


    public int getBand5() {
        return band5;
    }

    public void setBand5(int band5) {
        this.band5 = band5;
    }
    public String getName() { return name; }

    public void setName(String name)
    {
        this.name = name;
    }
}
