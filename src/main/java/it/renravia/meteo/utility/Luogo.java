/*
 * Immutable place value: every field is final and set once by the constructor, and it has getters
 * only. Home asks for Italian places by getId and for foreign ones by getLat and getLon, and the
 * lists show getName.
 */
package it.renravia.meteo.utility;

/**
 * Oggetto che rappresenta un luogo preferito: codice, nome completo, stato e coordinate
 */
public class Luogo {

    /**
     * Codes are strings, so both 5913 and w2988507 are kept exactly as given.
     */
    private final String id;
    private final String name;
    private final String country;
    private final double lat;
    private final double lon;

    /**Costruttore
     * @param codice codice del luogo
     * @param nome nome completo del luogo
     * @param stato stato del luogo
     * @param latitudine latitudine
     * @param longitudine longitudine*/
    public Luogo(String codice, String nome, String stato, double latitudine, double longitudine) {
        id = codice;
        name = nome;
        country = stato;
        lat = latitudine;
        lon = longitudine;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
