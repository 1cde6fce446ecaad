/*
 * Holds one hour's weather forecast as strings and works out which drawable resource id represents
 * it. One constructor takes an image URL, reduces it to a bare file name, and then calls
 * findRightImage to map that name to a day or night drawable. The choice between day and night art
 * uses the hour that getOraIntera parses from the time string. The other constructor takes the
 * resource id directly and does no mapping. Every field except image and imageResource is final
 * and set once, and all getters return what the constructor stored.
 */
package it.renravia.meteo.utility;

import android.util.Log;

import it.renravia.meteo.R;

/**
 * Oggetto che rappresenta la previsione del tempo di una determinato ora
 */
public class MeteoOrario {

    /**
     * All forecast values are kept exactly as received, with no parsing, trimming or unit
     * conversion. The only exception is ora, which getOraIntera and getMinutiInteri parse each
     * time they are called.
     */
    private final String giorno;
    private final String ora;
    private final String condizioni;
    private final String precipitazioni;
    private final String precipitazioniInt;
    private final String probPrecip;
    private final String np;
    private final String temperatura;
    private final String tempPercepita;
    private final String dirVento;
    private final String intensitaVento;
    private final String rafficaVento;
    private final String uv;
    private final String descrUV;
    private final String zt;
    private final String qn;
    /**
     * Humidity is read through getUmidita, not through a getter named after this field.
     */
    private final String hr;
    /**
     * Read through getPressione.
     */
    private final String pr;
    /**
     * Set in one of two ways: by findRightImage when the URL constructor is used, or straight from
     * the caller when the resource-id constructor is used.
     */
    private int imageResource;
    /**
     * Holds the bare file name taken from the URL, and findRightImage matches on it. The
     * resource-id constructor never assigns it, so it stays null there.
     */
    private String image;


    /**
     * Costruttore della classe MeteoOrario
     *
     * @param day            Giorno in formato stringa
     * @param time           Ora in formato stringa
     * @param descrizione    Descrizione del tempo
     * @param precip         Millimetri di precipitazioni
     * @param prec_int       Intensità della precipitazione
     * @param prec_prob      Probabilità di precipitazioni
     * @param n_p            Numero pulviscolo (?)
     * @param temp           Temperatura in gradi Celsius
     * @param tPerc          Temperatura percepita in gradi Celsius
     * @param direzione      Direzione del vento
     * @param intensita      Intensità del vento
     * @param raffica        Velocità delle raffiche di vento
     * @param valUV          Valore UV
     * @param descr_UV       Descrizione UV
     * @param ZT             Livello termico (?)
     * @param QN             Pressione atmosferica in funzione del livello del mare(?)
     * @param HR             Umidità
     * @param PR             Pressione atmosferica in funzione della quota
     * @param img            Url dell'immagine da un sito web
     */
    public MeteoOrario(String day, String time, String descrizione, String precip, String prec_int, String prec_prob, String n_p, String temp, String tPerc, String direzione, String intensita, String raffica, String valUV, String descr_UV, String ZT, String QN, String HR, String PR, String img) {
        // Arguments are stored as given, with no null checks. A null ora only fails later, when
        // getOraIntera runs inside findRightImage.
        giorno = day;
        ora = time;
        condizioni = descrizione;
        precipitazioni = precip;
        precipitazioniInt = prec_int;
        probPrecip = prec_prob;
        np = n_p;
        temperatura = temp;
        tempPercepita = tPerc;
        dirVento = direzione;
        intensitaVento = intensita;
        rafficaVento = raffica;
        uv = valUV;
        descrUV = descr_UV;
        zt = ZT;
        qn = QN;
        hr = HR;
        pr = PR;
        // The name is the text after the last "/", with every ".jpg" and ".png" removed. Example:
        // "icons/n_sereno.png" splits into ["icons", "n_sereno.png"], the last element is taken,
        // and the result is "n_sereno". If img has no "/", the whole string is used. A null img
        // throws a NullPointerException here.
        image = img.split("/")[img.split("/").length - 1].replace(".jpg", "").replace(".png", "");
        // This call must come after ora is assigned, because every branch of the switch calls
        // getOraIntera. If the name matches no case, the default branch still assigns
        // imageResource, so this constructor always ends with an image resource set.
        findRightImage();
    }

    /**
     * Costruttore della classe MeteoOrario
     *
     * @param day            Giorno in formato stringa
     * @param time           Ora in formato stringa
     * @param descrizione    Descrizione del tempo
     * @param precip         Millimetri di precipitazioni
     * @param prec_int       Intensità della precipitazione
     * @param prec_prob      Probabilità di precipitazioni
     * @param n_p            Numero pulviscolo (?)
     * @param temp           Temperatura in gradi Celsius
     * @param tPerc          Temperatura percepita in gradi Celsius
     * @param direzione      Direzione del vento
     * @param intensita      Intensità del vento
     * @param raffica        Velocità delle raffiche di vento
     * @param valUV          Valore UV
     * @param descr_UV       Descrizione UV
     * @param ZT             Livello termico (?)
     * @param QN             Pressione atmosferica in funzione del livello del mare(?)
     * @param HR             Umidità
     * @param PR             Pressione atmosferica in funzione della quota
     * @param resource       Id della risorsa da R
     */
    public MeteoOrario(String day, String time, String descrizione, String precip, String prec_int, String prec_prob, String n_p, String temp, String tPerc, String direzione, String intensita, String raffica, String valUV, String descr_UV, String ZT, String QN, String HR, String PR, int resource) {
        // Copies the same values as the URL constructor but skips findRightImage. The caller's
        // resource id is trusted as-is, and ora is not parsed at construction time.
        giorno = day;
        ora = time;
        condizioni = descrizione;
        precipitazioni = precip;
        precipitazioniInt = prec_int;
        probPrecip = prec_prob;
        np = n_p;
        temperatura = temp;
        tempPercepita = tPerc;
        dirVento = direzione;
        intensitaVento = intensita;
        rafficaVento = raffica;
        uv = valUV;
        descrUV = descr_UV;
        zt = ZT;
        qn = QN;
        hr = HR;
        pr = PR;
        imageResource = resource;
    }

    /**
     * Like the other getters, returns the stored reference unchanged.
     */
    public String getCondizioni() {
        return condizioni;
    }

    public String getGiorno() {
        return giorno;
    }

    public String getOra() {
        return ora;
    }

    public int getOraIntera() {
        // Parses the digits before the first ":" as the hour. Example: "07:30" gives substring
        // "07", which becomes 7. If ora has no ":", indexOf returns -1 and substring(0, -1)
        // throws. Text that is not a number throws NumberFormatException.
        return Integer.valueOf(ora.substring(0, ora.indexOf(":")));
    }

    public int getMinutiInteri() {
        // Parses everything after the first ":" as the minutes. Example: "21:05" gives "05", which
        // becomes 5. When there is no ":", it returns 0 instead of throwing, unlike getOraIntera.
        return ora.contains(":") ? Integer.valueOf(ora.substring(ora.indexOf(":") + 1, ora.length())) : 0;
    }

    public String getDirVento() {
        return dirVento;
    }

    public String getIntensitaVento() {
        return intensitaVento;
    }

    public String getRafficaVento() {
        return rafficaVento;
    }

    public String getDescrUV() {
        return descrUV;
    }

    public String getUv() {
        return uv;
    }

    public String getPrecipitazioni() {
        return precipitazioni;
    }

    public String getPrecipitazioniInt() {
        return precipitazioniInt;
    }

    public String getProbPrecip() {
        return probPrecip;
    }

    public String getTemperatura() {
        return temperatura;
    }

    public String getTempPercepita() {
        return tempPercepita;
    }

    public String getNp() {
        // Returns the raw value stored from the n_p argument.
        return np;
    }

    public String getUmidita() {
        return hr;
    }

    public String getQn() {
        return qn;
    }

    public String getZt() {
        return zt;
    }

    public String getPressione() {
        return pr;
    }

    public int getImageResource() {
        // After the URL constructor this is always one of the drawables chosen by findRightImage.
        // After the other constructor it is whatever id the caller passed.
        return imageResource;
    }

    /**
     * Metodo che determina l'immagine per il tipo di previsione
     * "sereno", "n_sereno", "nebbia_lieve", "n_nebbia_lieve",
     * "parz_nuv_strati", "n_parz_nuv_strati", "var_no_prec", "n_var_no_prec",
     * "velato", "n_velato", "parzialmente_nuvoloso", "n_parzialmente_nuvoloso",
     * "poco_nuvoloso", "n_poco_nuvoloso", "nuvoloso_30", "n_nuvoloso_30",
     * "nuvoloso_70", "n_nuvoloso_70", "nuvoloso_90", "n_nuvoloso_90",
     * "var_temporale_lieve", "n_var_temporale_lieve", "var_rovesci_30", "n_var_rovesci_30",
     * "var_rovesci_70", "n_var_rovesci_70", "var_rovesci_90", "n_var_rovesci_90",
     * "temporali_isolati", "n_temporali_isolati", "n_nebbia", "nebbia",
     * "n_nebbios", "nebbios", "n_nebbia_lieve", "nebbia_lieve",
     * "n_foschia_lieve", "foschia_lieve", "velo_spesso", "n_velo_spesso",
     * "molto_nuvoloso", "n_molto_nuvoloso", "coperto-strati", "n_coperto-strati",
     * "pioviggine_30", "pioviggine_70", "pioviggine_90",
     * "pioggia_30", "pioggia_70", "pioggia_90", "pioggia", "pioviggine"
     * "n_pioviggine_30", "n_pioviggine_70", "n_pioviggine_90",
     * "n_pioggia_30", "n_pioggia_70", "n_pioggia_90", "n_pioggia", "n_pioviggine"
     * "temporale", "n_temporale",
     * "temporale_forte", "n_temporale_forte", "nevischio",
     * "n_nevischio", "pioggia_neve", "n_pioggia_neve", "neve_debole",
     * "n_neve_debole", "neve_forte", "n_neve_forte",
     */
    private void findRightImage() {
        // Fog is tested with contains before the exact-match switch, so any name holding these
        // fragments lands here whatever the hour. The night test must come first because every
        // "n_nebbia…" name also contains "nebbia". Example: "n_nebbia_lieve" gives night_fog and
        // "nebbia_lieve" gives fog. The switch cases for these names listed in the Javadoc are
        // therefore never reached.
        if (image.contains("n_nebbia") || image.contains("n_nebbios"))
            imageResource = R.drawable.night_fog;
        else if (image.contains("nebbia") || image.contains("nebbios"))
            imageResource = R.drawable.fog;
        else switch (image) {
                case "sereno": {
                    // Both bounds are strict and minutes are ignored. Example: "sereno" at "06:45"
                    // has hour 6 and gives moon, at "07:00" gives sun, at "20:59" gives sun, and
                    // at "21:00" gives moon. getOraIntera is parsed twice here, so a bad time
                    // string fails on the first call.
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.sun;
                    else
                        imageResource = R.drawable.moon;
                    break;
                }
                // This is a night variant, so the hour is not checked. Example: "n_sereno" at
                // "12:00" still gives moon.
                case "n_sereno": {
                    imageResource = R.drawable.moon;
                    break;
                }
                // "foschia_lieve" contains neither fog fragment, so it reaches the switch. It uses
                // the same fog drawables as the fog branch, but applies the day/night hour rule
                // that the fog branch does not.
                case "foschia_lieve": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.fog;
                    else
                        imageResource = R.drawable.night_fog;
                    break;
                }
                // Night art regardless of hour.
                case "n_foschia_lieve": {
                    imageResource = R.drawable.night_fog;
                    break;
                }
                // This case and the ones down to nuvoloso_90 (parz_nuv_strati, var_no_prec,
                // velato, parzialmente_nuvoloso, poco_nuvoloso and nuvoloso_30/70/90) all resolve
                // to cloudy by day or night_cloudy by night. The 30, 70 and 90 variants share one
                // result.
                case "parz_nuv_strati": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.cloudy;
                    else
                        imageResource = R.drawable.night_cloudy;
                    break;
                }
                // Every "n_" cloudy variant in this group maps directly to night_cloudy.
                case "n_parz_nuv_strati": {
                    imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "var_no_prec": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.cloudy;
                    else
                        imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "n_var_no_prec": {
                    imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "velato": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.cloudy;
                    else
                        imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "n_velato": {
                    imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "parzialmente_nuvoloso": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.cloudy;
                    else
                        imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "n_parzialmente_nuvoloso": {
                    imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "poco_nuvoloso": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.cloudy;
                    else
                        imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "n_poco_nuvoloso": {
                    imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "nuvoloso_30": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.cloudy;
                    else
                        imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "n_nuvoloso_30": {
                    imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "nuvoloso_70": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.cloudy;
                    else
                        imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "n_nuvoloso_70": {
                    imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "nuvoloso_90": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.cloudy;
                    else
                        imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "n_nuvoloso_90": {
                    imageResource = R.drawable.night_cloudy;
                    break;
                }
                // Light storms, showers and isolated storms use sunny_rain by day rather than the
                // plain rain drawable. At night they share night_rain with the ordinary rain
                // cases.
                case "var_temporale_lieve": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.sunny_rain;
                    else
                        imageResource = R.drawable.night_rain;
                    break;
                }
                // Night variants of the showers group all map to night_rain without checking the
                // hour.
                case "n_var_temporale_lieve": {
                    imageResource = R.drawable.night_rain;
                    break;
                }
                case "var_rovesci_30": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.sunny_rain;
                    else
                        imageResource = R.drawable.night_rain;
                    break;
                }
                case "n_var_rovesci_30": {
                    imageResource = R.drawable.night_rain;
                    break;
                }
                case "var_rovesci_70": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.sunny_rain;
                    else
                        imageResource = R.drawable.night_rain;
                    break;
                }
                case "n_var_rovesci_70": {
                    imageResource = R.drawable.night_rain;
                    break;
                }
                case "var_rovesci_90": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.sunny_rain;
                    else
                        imageResource = R.drawable.night_rain;
                    break;
                }
                case "n_var_rovesci_90": {
                    imageResource = R.drawable.night_rain;
                    break;
                }
                case "temporali_isolati": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.sunny_rain;
                    else
                        imageResource = R.drawable.night_rain;
                    break;
                }
                case "n_temporali_isolati": {
                    imageResource = R.drawable.night_rain;
                    break;
                }
                // Heavier cover uses the cloud drawable by day, which is different from the cloudy
                // drawable above. At night it falls back to the same night_cloudy as lighter
                // cover.
                case "molto_nuvoloso": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.cloud;
                    else
                        imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "n_molto_nuvoloso": {
                    imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "velo_spesso": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.cloud;
                    else
                        imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "n_velo_spesso": {
                    imageResource = R.drawable.night_cloudy;
                    break;
                }
                // Must match the hyphenated name exactly. "coperto_strati" with an underscore
                // would fall to the default branch.
                case "coperto-strati": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.cloud;
                    else
                        imageResource = R.drawable.night_cloudy;
                    break;
                }
                case "n_coperto-strati": {
                    imageResource = R.drawable.night_cloudy;
                    break;
                }
                // Stacked labels fall through to one shared body. Drizzle at any percentage, or
                // with no suffix, gets rain by day and night_rain by night.
                case "pioviggine_90":
                case "pioviggine_70":
                case "pioviggine_30":
                case "pioviggine": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.rain;
                    else
                        imageResource = R.drawable.night_rain;
                    break;
                }
                // Rain uses the same drawables as drizzle, kept as a separate group of labels.
                case "pioggia_30":
                case "pioggia_70":
                case "pioggia_90":
                case "pioggia": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.rain;
                    else
                        imageResource = R.drawable.night_rain;
                    break;
                }
                // All night drizzle and rain names share night_rain without checking the hour.
                case "n_pioviggine":
                case "n_pioviggine_30":
                case "n_pioviggine_70":
                case "n_pioviggine_90":
                case "n_pioggia_30":
                case "n_pioggia_70":
                case "n_pioggia_90":
                case "n_pioggia": {
                    imageResource = R.drawable.night_rain;
                    break;
                }
                // Ordinary and strong storms, handled in the next case too, both resolve to
                // thunderstorm or night_thunderstorm.
                case "temporale": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.thunderstorm;
                    else
                        imageResource = R.drawable.night_thunderstorm;
                    break;
                }
                case "n_temporale": {
                    imageResource = R.drawable.night_thunderstorm;
                    break;
                }
                case "temporale_forte": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.thunderstorm;
                    else
                        imageResource = R.drawable.night_thunderstorm;
                    break;
                }
                case "n_temporale_forte": {
                    imageResource = R.drawable.night_thunderstorm;
                    break;
                }
                // Sleet and mixed rain-snow, handled in the pioggia_neve case below, share
                // snow_rain by day and night_snow_rain by night.
                case "nevischio": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.snow_rain;
                    else
                        imageResource = R.drawable.night_snow_rain;
                    break;
                }
                case "n_nevischio": {
                    imageResource = R.drawable.night_snow_rain;
                    break;
                }
                case "pioggia_neve": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.snow_rain;
                    else
                        imageResource = R.drawable.night_snow_rain;
                    break;
                }
                case "n_pioggia_neve": {
                    imageResource = R.drawable.night_snow_rain;
                    break;
                }
                // Weak and strong snow share one body: snow by day, night_snow by night.
                case "neve_forte":
                case "neve_debole": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.snow;
                    else
                        imageResource = R.drawable.night_snow;
                    break;
                }
                // Night snow variants map to night_snow whatever the hour.
                case "n_neve_forte":
                case "n_neve_debole": {
                    imageResource = R.drawable.night_snow;
                    break;
                }
                // "nd" gets the same cloudy day/night result as the default branch, but without
                // writing a log entry.
                case "nd": {
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.cloudy;
                    else
                        imageResource = R.drawable.night_cloudy;
                    break;
                }
                default: {
                    // Any name not matched above is logged under the tag IMMAGINE with the name in
                    // parentheses. Example: "grandine" logs "non trovata (grandine)" and, at
                    // 10:00, gets cloudy. This branch guarantees that imageResource is assigned on
                    // every path.
                    Log.e("IMMAGINE", "non trovata (" + image + ")");
                    if (getOraIntera() < 21 && getOraIntera() > 6)
                        imageResource = R.drawable.cloudy;
                    else
                        imageResource = R.drawable.night_cloudy;
                    break;
                }
            }
    }
}
