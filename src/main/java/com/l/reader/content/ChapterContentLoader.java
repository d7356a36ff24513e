/*
 * Reads one chapter's text into a StringBuffer, choosing the source by chapter type. The sources
 * are a byte slice of the book file or of the chapter's temp path, an EPUB chapter read through
 * EpubReader, or a MOBI chapter that MobiReader writes to a file, which is then read and deleted.
 * One buffer field is reused across calls, so text returned earlier can be emptied or replaced by
 * a later call.
 */
package com.l.reader.content;

import android.util.Log;

import com.l.core.bean.CoreChapter;
import com.zy.read.core.formats.epub.EpubReader;
import com.zy.read.core.formats.mobi.MobiReader;
import com.zy.read.core.formats.umd.UmdFormatReader;
import com.zy.read.core.formats.umd.UmdReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;

public final class ChapterContentLoader
{
  private StringBuffer content = new StringBuffer();

  /**
   * Reads bytes from the chapter's start index up to, but not including, its end index, then
   * decodes them with the book's encoding. A missing file returns null, except for type 1, which
   * falls back to the UmdReader middleware path. A caught error is logged and the earlier buffer
   * is returned unchanged.
   */
  private StringBuffer readChapterFile(String filename, BookState instance, CoreChapter paramCoreChapter)
  {
    File ensureFile = new File(filename);
    try
    {
      if (!ensureFile.exists())
      {
        if (paramCoreChapter.getType() != 1)
        {
          return null;
        }
        UmdReader localUmdReader = new UmdReader(instance);
        ensureFile = new File(localUmdReader.getMiddlewarePath());
      }
      RandomAccessFile localRandomAccessFile = new RandomAccessFile(ensureFile, "r");
      byte[] b = new byte[paramCoreChapter.getEndIndex() - paramCoreChapter.getStartIndex()];
      localRandomAccessFile.seek(paramCoreChapter.getStartIndex());
      localRandomAccessFile.read(b, 0, b.length);
      byte[] decodedBytes;
      // UMD bytes go through fixLineBreaks before decoding.
      if (paramCoreChapter.getType() == 1)
      {
        decodedBytes = UmdFormatReader.fixLineBreaks(b);
      }
      else
      {
        decodedBytes = b;
      }
      String str = new String(decodedBytes, Charset.forName(instance.getEncoding()));

      // Emptying the old buffer before replacing it also empties text that a caller got from an
      // earlier call.
      this.content.delete(0,this.content.length());

      content= new StringBuffer();

      content.append(str);

      localRandomAccessFile.close();
    }
    catch (IllegalCharsetNameException localIllegalCharsetNameException)
    {
      Log.e("tag", "Don't support this Encode [" + instance.getEncoding() + "].");
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      Log.e("tag","RandomAccessFile open error.");
    }
    catch (IOException localIOException)
    {
      Log.e("tag","read error");
    }
    return content == null ? new StringBuffer() : content;
  }

  /**
   * The path from MobiReader names a file. If that file is missing or empty, the buffer holds a
   * single space. Otherwise the whole file is read as one array, with its length cast to int,
   * decoded, and the file is deleted.
   */
  private StringBuffer readMobiChapter(CoreChapter paramCoreChapter, BookState instance)
  {
    String temp = MobiReader.handlerChapterContent(instance.getBookPath(), paramCoreChapter.getTmpPath(), paramCoreChapter.getStartIndex(), paramCoreChapter.getEndIndex());
    File localFile = new File(temp);
    long length = localFile.length();
    try
    {
      this.content.delete(0,this.content.length());

      if ((!localFile.exists()) || (length <= 0L))
      {
        this.content.append(" ");
        return this.content;
      }
      RandomAccessFile localRandomAccessFile = new RandomAccessFile(localFile, "r");
      byte[] arrayOfByte = new byte[(int)length];
      localRandomAccessFile.read(arrayOfByte, 0, arrayOfByte.length);
      String str = new String(arrayOfByte, Charset.forName(instance.getEncoding()));
      localRandomAccessFile.close();
      if ((length > 0L) && (this.content.length() == 0))
        this.content.append(str);
      localFile.delete();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    boolean bool = this.content.length() == 0;
    if (bool)
      return this.content;
    return this.content;
  }

  public final StringBuffer getChapterContent(CoreChapter paramCoreChapter, BookState instance)
  {
    synchronized (new Object())
    {
      // readChapterFile returns null for a missing non-UMD file, so the field is recreated here.
      if (this.content == null)
      {
        this.content = new StringBuffer();
      }
      switch (paramCoreChapter.getType())
      {
        case 0:
          this.content =readChapterFile(instance.getBookPath(), instance, paramCoreChapter);
          break;
        case 1:
          this.content =readChapterFile(paramCoreChapter.getTmpPath(), instance, paramCoreChapter);
          break;
        case 2:
          this.content.delete(0,this.content.length());

          EpubReader localEpubReader = new EpubReader(instance);
          this.content =localEpubReader.getChapterContent(paramCoreChapter.getTmpPath(), this.content);

          if (this.content == null)
          {
            this.content = new StringBuffer();
          }
          this.content.length();
          break;
        // Any other type returns the buffer exactly as the previous call left it.
        default:
          break;
          case 6:
            this.content = readMobiChapter(paramCoreChapter, instance);
      }
    }
    return this.content;
  }
}
