/*
 * Plain mutable holder of nine string fields for one analytics event, taken for example by
 * GoodsDetailNavigator.openGoodsDetail. Each field is null until its setter runs. The class
 * checks, trims and derives nothing, so callers read back exactly what was set.
 */
package com.seldaria.shoppingguide.util.stat.track.event;

/**
 * What an analytics event carries.
 */
public class TrackParams {
    private String eventType;
    private String eventName;
    private String eventId;
    /**
     * No format is enforced here; TrackEventReporter.getEventRoute is one helper that yields
     * page/name strings such as home/banner.
     */
    private String eventRoute;
    private String eventMode;
    private String eventExtra;
    /**
     * Page and module are kept apart, so neither is inferred from the other.
     */
    private String pageName;
    private String moduleName;
    private String source;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }

    public String getEventMode() {
        return eventMode;
    }

    public void setEventMode(String eventMode) {
        this.eventMode = eventMode;
    }

    public String getEventExtra() {
        return eventExtra;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
