/*
 * Models printer parameters: data holds a PrintParameter with the printer's name plus three nested
 * groups for capabilities, device mode and device context. The nested classes are inner, not
 * static, so each CapabilitiesBean, DevModeBean or DeviceContextBean is tied to an enclosing
 * instance, and code building one by hand must go through an outer object, e.g. outer.new
 * CapabilitiesBean(). Every level implements Serializable, so the whole tree can travel as one
 * value in an Intent or Bundle.
 */
package com.torvoza.btprinter.api.bean;

import com.torvoza.btprinter.api.BaseBean;

import java.io.Serializable;

public class PrintParameterBean extends BaseBean implements Serializable {
    /**
     * The only public field here; everything below it is reached through getters and setters.
     */
    public PrintParameter data;

    public class PrintParameter implements Serializable {

        /**
         * DevMode and DeviceContext have types declared inside CapabilitiesBean, but all three
         * values sit side by side at this level.
         */
        private CapabilitiesBean Capabilities;
        private CapabilitiesBean.DevModeBean DevMode;
        private CapabilitiesBean.DeviceContextBean DeviceContext;
        private String Name;

        public CapabilitiesBean getCapabilities() {
            return Capabilities;
        }

        public void setCapabilities(CapabilitiesBean capabilities) {
            Capabilities = capabilities;
        }

        public CapabilitiesBean.DevModeBean getDevMode() {
            return DevMode;
        }

        public void setDevMode(CapabilitiesBean.DevModeBean devMode) {
            DevMode = devMode;
        }

        public CapabilitiesBean.DeviceContextBean getDeviceContext() {
            return DeviceContext;
        }

        public void setDeviceContext(CapabilitiesBean.DeviceContextBean deviceContext) {
            DeviceContext = deviceContext;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public class CapabilitiesBean implements Serializable {

            /**
             * The list-like capabilities are typed Object, so callers must check the runtime type
             * before casting; only Copies has a fixed numeric type.
             */
            private Object Bins;
            private Object Color;
            /**
             * Primitive int, so a missing value reads as 0.
             */
            private int Copies;
            private Object Duplex;
            private Object MediaTypes;
            private Object Orientation;
            private Object Papers;

            public Object getBins() {
                return Bins;
            }

            public void setBins(Object Bins) {
                this.Bins = Bins;
            }

            public Object getColor() {
                return Color;
            }

            public void setColor(Object Color) {
                this.Color = Color;
            }

            public int getCopies() {
                return Copies;
            }

            public void setCopies(int Copies) {
                this.Copies = Copies;
            }

            public Object getDuplex() {
                return Duplex;
            }

            public void setDuplex(Object Duplex) {
                this.Duplex = Duplex;
            }

            public Object getMediaTypes() {
                return MediaTypes;
            }

            public void setMediaTypes(Object MediaTypes) {
                this.MediaTypes = MediaTypes;
            }

            public Object getOrientation() {
                return Orientation;
            }

            public void setOrientation(Object Orientation) {
                this.Orientation = Orientation;
            }

            public Object getPapers() {
                return Papers;
            }

            public void setPapers(Object Papers) {
                this.Papers = Papers;
            }

            /**
             * Declared inside CapabilitiesBean although it is reached through
             * PrintParameter.getDevMode(), so creating one needs a CapabilitiesBean instance.
             */
            public class DevModeBean implements Serializable {

                private int BitsPerPel;
                private int Collate;
                private int Color;
                private int Copies;
                private int DefaultSource;
                /**
                 * DisplayFixedOutput is the only long in this group; every other field is an int.
                 */
                private long DisplayFixedOutput;
                private int DisplayFlags;
                private int DisplayFrequency;
                private int DisplayOrientation;
                private int DriverExtra;
                private int DriverVersion;
                private int Duplex;
                private int Fields;
                private int ICMIntent;
                private int ICMMethod;
                private int LogPixels;
                private int MediaType;
                private int Nup;
                private int Orientation;
                private int PanningHeight;
                private int PanningWidth;
                private int PaperLength;
                private int PaperSize;
                private int PaperWidth;
                private int PelsHeight;
                private int PelsWidth;
                private int Position_x;
                private int Position_y;
                private int PrintQuality;
                private int Reserved1;
                private int Reserved2;
                private int Scale;
                private int Size;
                private int SpecVersion;
                private int TTOption;
                private int YResolution;

            }

            /**
             * Returns a fixed legend string, not state. It pairs each scaling choice with its
             * numeric code and writes the custom choice as a percentage. Every call returns the
             * same text, whatever the bean's fields hold.
             */
            public String getAutoZoom() {
                String autoScale = "{自适应=4,原图打印=0,宽度优先(超出时裁剪高度)=1,高度优先(超出时裁剪宽度)=2,拉伸全图=3,自定义=xx%}";
                return autoScale;
            }

            /**
             * Also a constant legend, not a field read. The quality codes it lists are negative
             * numbers, and it does not read DevModeBean's PrintQuality field.
             */
            public String getPrintQuality() {
                String printQuality = "{默认（低）=-2,高=-4,中=-3,低=-2}";
                return printQuality;
            }

            /**
             * Constant legend for nine alignment positions coded z1 to z9; this class has no
             * alignment field, so the values exist only as this text.
             */
            public String getAlignment() {
                String alignment = "{左上=z1,左中=z2,左下=z3,中上=z4,中=z5,中下=z6,右上=z7,右中=z8,右下=z9}";
                return alignment;
            }

            /**
             * Another inner class of CapabilitiesBean, reached through
             * PrintParameter.getDeviceContext(); its private int fields have no accessors here.
             */
            public class DeviceContextBean implements Serializable {

                private int BitsPixel;
                private int HorzRes;
                private int HorzSize;
                private int LogPixelsX;
                private int LogPixelsY;
                private int NumColors;
                private int PhysicalHeight;
                private int PhysicalOffsetX;
                private int PhysicalOffsetY;
                private int PhysicalWidth;
                private int VertRes;
                private int VertSize;
            }
        }
    }
}
