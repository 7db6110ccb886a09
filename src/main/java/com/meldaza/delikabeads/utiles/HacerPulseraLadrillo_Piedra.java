/*
 * Describes one bead by id, background colour, drawable resource and first-stone flag. Colour and
 * drawable change through setters, while filaPiedra stays at its default 0 because neither the
 * constructor nor a setter assigns it.
 */
package com.meldaza.delikabeads.utiles;

public class HacerPulseraLadrillo_Piedra {
    int id;
    int colorFondo;
    int mDrawableMiyuki;
    int filaPiedra;
    boolean primeraPiedra;

    // constructor
    public HacerPulseraLadrillo_Piedra(int id, int color, int drawable, boolean primeraPiedra){
        this.id = id;
        this.colorFondo = color;
        this.mDrawableMiyuki = drawable;
        this.primeraPiedra = primeraPiedra;
    }

    // getters
    public int getId(){
        return id;
    }
    public int getColorFondo(){
        return colorFondo;
    }
    public int getDrawableMiyuki(){
        return mDrawableMiyuki;
    }
    public int getFilaPiedra(){
        return filaPiedra;
    }
    public boolean getPrimeraPiedra(){return primeraPiedra;}

    // setters
    public void setColorFondo(int color) { colorFondo = color; }
    public void setDrawableMiyuki(int drawable){mDrawableMiyuki = drawable;}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HacerPulseraLadrillo_Piedra piedra = (HacerPulseraLadrillo_Piedra) o;

        if (colorFondo != piedra.colorFondo) return false;
        if (mDrawableMiyuki != piedra.mDrawableMiyuki) return false;
        if (filaPiedra != piedra.filaPiedra) return false;
        return primeraPiedra == piedra.primeraPiedra;

    }

}
