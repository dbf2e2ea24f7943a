/*
 * Annotation type with no elements; its class object keys the encoders' tag maps.
 */
package app.data;

public @interface Tag {

}
