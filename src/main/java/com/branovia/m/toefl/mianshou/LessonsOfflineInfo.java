/*
 * Holds the parsed offline-lessons page as a read-only tree: the root carries slide items, four
 * titled text sections, service tiles, campus entries and two link strings, and the nested static
 * classes model each repeated item. Only getters are declared, so every field is set by reflection
 * during deserialization and stays null when its key is absent from the JSON. Callers must
 * null-check each list and section before iterating or reading it. The nested classes are static,
 * so Gson can build them without an enclosing instance.
 */
package com.branovia.m.toefl.mianshou;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The offline-lessons page (apilessons/toefl), read by Gson. The JSON key of the cases section is
 * "case", a Java keyword, hence the field caseX.
 */
public class LessonsOfflineInfo {

    /**
     * Slide items in the order the JSON lists them; null, not empty, if the key is missing.
     */
    private List<SlidesEntity> slides;
    /**
     * tutors, gets, case and report all share the SectionEntity shape of title, image and lines of
     * text.
     */
    private SectionEntity tutors;
    private SectionEntity gets;
    @SerializedName("case")
    private SectionEntity caseX;
    private SectionEntity report;
    private List<ServicesEntity> services;
    private List<CampusEntity> campus;
    /**
     * Both URLs are plain strings; nothing here checks that they are present or well formed.
     */
    private String signurl;
    private String talkurl;

    public List<SlidesEntity> getSlides() {
        return slides;
    }

    public SectionEntity getTutors() {
        return tutors;
    }

    public SectionEntity getGets() {
        return gets;
    }

    public SectionEntity getCaseX() {
        return caseX;
    }

    public SectionEntity getReport() {
        return report;
    }

    public List<ServicesEntity> getServices() {
        return services;
    }

    public List<CampusEntity> getCampus() {
        return campus;
    }

    public String getSignurl() {
        return signurl;
    }

    public String getTalkurl() {
        return talkurl;
    }

    /**
     * One slide: an image, the link it points to and its title.
     */
    public static class SlidesEntity {
        private String img;
        private String url;
        private String title;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }

    /** A titled section with its picture and lines of text. */
    public static class SectionEntity {
        private String title;
        private String img;
        /**
         * A JSON array of strings, one entry per line of text; left null if the key is absent.
         */
        private List<String> txt;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public List<String> getTxt() {
            return txt;
        }
    }

    /** A service tile; a tap routes product_type + url through PageIndexUtils. */
    public static class ServicesEntity {
        private String img;
        private String txt;
        /**
         * Keeps the JSON key spelling, so Gson maps it by field name without an annotation.
         */
        private String product_type;
        private String url;

        public String getImg() {
            return img;
        }

        public String getTxt() {
            return txt;
        }

        public String getProduct_type() {
            return product_type;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One campus: four strings taken as they are from the JSON, none validated.
     */
    public static class CampusEntity {
        private String name;
        private String title;
        private String address;
        private String contact;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getContact() {
            return contact;
        }
    }
}
