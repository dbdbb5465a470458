/*
 * Empty model type with no fields or behavior of its own.
 */
package app.upload.model;

public class UploadStub {
}
